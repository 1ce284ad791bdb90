/*
 * Holds short text values named for question fields, such as QUESTION, OPT1 to OPT5, SNO, ATTEMPT
 * and QCODE. The fields are public, static and not final, so any code can reassign them and every
 * reader sees the change.
 */
package com.talnevo.Constants;

/*Constants for Question...
   * */
public class QuestionConstants
{
    public static String QUESTION = "QUESTION";
    public static String OPTION_1 = "OPT1";
    public static String OPTION_2 = "OPT2";
    public static String OPTION_3 = "OPT3";
    public static String OPTION_4 = "OPT4";
    public static String OPTION_5 = "OPT5";
    public static String S_NO = "SNO";
    public static String ATTEMPT = "ATTEMPT";
    public static String QUESTION_CODE = "QCODE";
    public static String SEQ_NO = "SEQ_NO";

}
