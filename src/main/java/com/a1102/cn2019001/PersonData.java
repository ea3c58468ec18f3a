package com.a1102.cn2019001;

/**
 * One partner of a match: the saved profile text, the four pillars' shensha and the ten stems'
 * labels and percents from FragElement. Gson writes it to and reads it from coupleList.
 */
public class PersonData {
    /**
     * The match check expects the name, then a colon, at the start of this text.
     */
    public String sUser;
    public String[] sSa;
    public String[] saTen;
    public float[] faTen;
}
