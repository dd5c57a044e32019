package kr.co.dorvino.fbosmanager;

public class GlobalVariable {

    /*
     *  장치 번호
     */
    public static String gDeviceNo = "";

    /*
     *  사용자 ID
     */
    public static String gId = "";

    /*
     *  장소 번호
     */
    public static String gLocationNo = "";
}
