package ipcam.demo.bean;

/**
 * 时间段参数类
 */
public class IPCNetPeriod_st {
    /**
     * No unit or range is enforced here, and both fields default to 0.
     */
    public int Start;		//开始时间
    public int End;			//结束时间
}
