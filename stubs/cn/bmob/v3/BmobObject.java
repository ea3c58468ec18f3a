// Stand-in for Bmob's cloud SDK (cn.bmob.v3.BmobObject), which no package registry serves.
// It is only the base class that BmobObj extends; nothing here talks to Bmob's servers.
package cn.bmob.v3;

import java.io.Serializable;

public class BmobObject implements Serializable {
}
