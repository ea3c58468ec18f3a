/*
 * Bmob record holding a number and a text value, exposed through getters.
 */
package com.a1102.cn2019001;

import cn.bmob.v3.BmobObject;

public class BmobObj extends BmobObject {
    public Integer iNum;
    public String sContaint;

    public Integer getiNum() {
        return iNum;
    }

    public String getsContaint() {
        return sContaint;
    }
}
