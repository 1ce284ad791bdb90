package com.talnevo.Constants;

/**
 * Constants for staff details under particular manager.
 */
public class StaffUnderManagerConstants {

    /**
     * Key strings for a staff member's name, division and HQ. Code that reads them matches on the
     * exact text.
     */
    public static String STAFF_NAME = "Staff_Name";
    public static String STAFF_DIVISION = "Staff_Div_Short";
    public static String STAFF_HQ_NAME = "Staff_Hq_Name";

}
