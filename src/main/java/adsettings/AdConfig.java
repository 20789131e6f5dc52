/*
 * Holds the ad settings as static strings shared by the whole process, one field per adview
 * column, so any screen can read them without querying the database. A value stays until something
 * reassigns it, and all of them are lost when the process ends.
 */
package adsettings;

/**
 * The ad settings of the adview table's last row, column by column. Splash loads them; each is null
 * while the table is empty.
 */
public class AdConfig {
    /**
     * These fields are neither volatile nor guarded by a lock. A value written on one thread is
     * only sure to be seen on another through some other synchronisation, such as the main
     * thread's message queue.
     */
    public static String column0;
    /**
     * BannerAdLoader passes this value to setAdUnitId as the banner's unit id, and skips that call
     * while it is null.
     */
    public static String column1;
    public static String column2;
    public static String column3;
    public static String column4;
    public static String column5;
    public static String column6;
    public static String column7;
    public static String column8;
    public static String column9;
    public static String column10;
    public static String column11;
    public static String column12;
    public static String column13;
    public static String column14;
    public static String column15;
    public static String column16;
    public static String column17;
    public static String column18;
    public static String column19;
    public static String column20;
    public static String column21;
    public static String column22;
    public static String column23;
    public static String column24;
    public static String column25;
    public static String column26;
    public static String column27;
    public static String column28;
    public static String column29;
    public static String column30;
    public static String column31;
    public static String column32;
    public static String column33;
    public static String column34;
    public static String column35;
    public static String column36;
    public static String column37;
    public static String column38;
    public static String column39;
    public static String column40;
    public static String column41;
    public static String column42;
    public static String column43;
    public static String column44;
    public static String column45;
    public static String column46;
    public static String column47;
    public static String column48;
}
