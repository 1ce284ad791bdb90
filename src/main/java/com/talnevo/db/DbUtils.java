/*
 * Defines the names used by a local SQLite database as shared string fields: table names, column
 * names, a few record keys, and the CREATE TABLE statements built from them. The class has no
 * methods and no instance state. Other code reads these fields when it builds queries and row
 * values, so each string has to match a column that the relevant CREATE statement really declares.
 * The CREATE strings are joined once, when the class initializes, either from name fields declared
 * above them or from literal column text, and they keep those values afterwards. Several fields
 * share one value or differ only in letter case, and since SQLite matches column identifiers
 * without regard to case, such fields reach the same column.
 */
package com.talnevo.db;

/**
 * Apart from DB_TABLE_ITEM_PRD_DETAIL, every field is a non-final static, so any code can assign
 * it at run time. Such an assignment affects only later reads of that field. A CREATE string that
 * was already concatenated during class initialization keeps the old text. Keeping names fixed
 * after startup keeps the stored schema and the queries built from these fields in agreement.
 */
public class DbUtils {
    /**
     * ACT_CODE holds the same text. tour_program_detail gets its ACTCODE column through this
     * field, while tblActivityMaster and tblMonthDcrMaster write ACTCODE literally. Changing this
     * value therefore alters only the tour detail statement.
     */
    public static String ACTCODE = "ACTCODE";
    public static String ACTIVE = "ACTIVE";
    public static String ACTIVE_MANAGER = "Active_Manager";
    public static String ACTIVE_MR = "Active_MR";
    public static String ACTIVITY_CODE = "Activity_Code";
    /**
     * Same text as ACT_NAME. It is joined into CREATE_TOUR_PROGRAM_DETAIL_TABLE but written
     * literally in the activity master and month DCR statements.
     */
    public static String ACTNAME = "ACTNAME";
    public static String ACTTYPECODE = "ACTTYPECODE";
    public static String ACTUAL_FROM_STATION = "Actual_From_Station";
    public static String ACTUAL_TO_STATION = "Actual_To_Station";
    public static String ACT_CODE = "ACTCODE";
    public static String ACT_NAME = "ACTNAME";
    public static String ACT_TYPE_CODE = "ACTTYPECODE";
    /**
     * Matches the ACTTYPENAME column that CREATE_TABLE_ACTIVITY_MASTER spells out literally.
     * ACTTYPECODE and ACT_TYPE_CODE both hold the text of its companion code column.
     */
    public static String ACT_TYPE_NAME = "ACTTYPENAME";
    /**
     * Differs from CH_ADDRESS and PARTYADDRESS, both "ADDRESS", only in case. SQLite compares
     * column identifiers without case, so any of the three finds the Address column of
     * tblPartyMaster or the ADDRESS column of tblChemist and tblPartyDcrMaster.
     */
    public static String ADDRESS = "Address";
    public static String ADMINAMT = "ADMINAMT";
    public static String ADMINDA = "ADMINDA";
    public static String ADMINDAREMARKS = "ADMINDAREMARKS";
    public static String ADMINDISTANCE = "ADMINDISTANCE";
    public static String ADMINREMARKS = "ADMINREMARKS";
    public static String ADMINTA = "ADMINTA";
    public static String ADMINTAREMARKS = "ADMINTAREMARKS";
    /**
     * The mixed-case admin audit names here and their upper-case SWM_ADMIN_ counterparts are the
     * same identifiers to SQLite, so either spelling reaches the same column in SQL.
     */
    public static String ADMIN_HOSTNAME = "Admin_HostName";
    public static String ADMIN_MODIFY_ROW_TIMESTAMP = "Admin_Modify_Row_Timestamp";
    public static String ADMIN_USERNAME = "Admin_UserName";
    public static String AMT = "AMT";
    /**
     * APPHOST is a different column from AppHostName. Both tour program master and tour program
     * detail take their APPHOST column from this field.
     */
    public static String APPHOST = "APPHOST";
    /**
     * AppHostName and SWM_APPHOSTNAME are one SQLite identifier. tblStaffWorkMaster declares it as
     * APPHOSTNAME with an empty-string default, so a row inserted without it holds text, not NULL.
     */
    public static String APPHOSTNAME = "AppHostName";
    public static String APPROVEDBY = "APPROVEDBY";
    public static String APPROVEDRON = "APPROVEDRON";
    public static String APPSOURCE = "APPSOURCE";
    public static String APPSRC = "APPSRC";
    public static String APPUSERNAME = "AppUserName";
    public static String AREA = "AREA";
    public static String AREACODE = "AREACODE";
    public static String AREANAME = "AREANAME";
    public static String BRANDCODE = "BRANDCODE";
    public static String BRANDNAME = "BRANDNAME";
    public static String CALCOUNT = "CALCOUNT";
    public static String CALLSTARTTIME = "CALLSTARTTIME";
    public static String CAN_EDIT = "CAN_EDIT";
    /**
     * Names the Catg column of tblPartyMaster. CATGCODE belongs to tblPotential and CATGNAME to
     * tblPartyDcrMaster, so the three are separate columns in separate tables.
     */
    public static String CATG = "Catg";
    public static String CATGCODE = "CATGCODE";
    public static String CATGNAME = "CATGNAME";
    public static String CHALLAN_NO = "Challan_no";
    public static String CHANGE_REASON = "Change_Reason";
    public static String CHEMIST1 = "CHEMIST1";
    public static String CHEMIST2 = "CHEMIST2";
    public static String CHEMIST3 = "CHEMIST3";
    public static String CHNGADMIN = "CHNGADMIN";
    public static String CHNGMGR = "CHNGMGR";
    /**
     * Each CH_ field names one column of tblChemist, and every column that CREATE_TABLE_CHEMIST
     * declares has a CH_ field, even though that statement writes the names literally. Several CH_
     * values equal mixed-case fields such as ADDRESS, HQ_CODE or MOBILE_NO once case is ignored.
     * The prefix, not the text, tells which table a field was meant for.
     */
    public static String CH_ADDRESS = "ADDRESS";
    public static String CH_CONTACT_PERSON = "CONTACT_PERSON";
    public static String CH_EMAIL = "EMAIL";
    public static String CH_HQ_CODE = "HQ_CODE";
    public static String CH_HQ_NAME = "HQ_NAME";
    public static String CH_LANDMARK = "LANDMARK";
    public static String CH_MOBILE_NO = "MOBILE_NO";
    public static String CH_PARTY_CODE = "PARTY_CODE";
    public static String CH_PARTY_NAME = "PARTY_NAME";
    public static String CH_SEX = "SEX";
    public static String CH_STAFF_CODE = "STAFF_CODE";
    public static String CH_TERRITORY_CODE = "TERRITORY_CODE";
    public static String CH_TERRITORY_NAME = "TERRITORY_NAME";
    public static String CITY = "CITY";
    public static String CLAIMAMT = "CLAIMAMT";
    public static String CLAIMCODE = "CLAIMCODE";
    public static String CLAIMDA = "CLAIMDA";
    public static String CLAIMDAREMARKS = "CLAIMDAREMARKS";
    public static String CLAIMDATE = "CLAIMDATE";
    public static String CLAIMDISTANCE = "CLAIMDISTANCE";
    /**
     * Claimed_Amt, Pass_Amt_FLM and Pass_Amt_Admin are the amount columns of tblDashboard2,
     * alongside Month_Name and Staff_Code. All are declared TEXT, so amounts are stored as
     * strings.
     */
    public static String CLAIMED_AMT = "Claimed_Amt";
    public static String CLAIMREMARKS = "CLAIMREMARKS";
    public static String CLAIMTA = "CLAIMTA";
    public static String CLAIMTAREMARKS = "CLAIMTAREMARKS";
    public static String CLAIM_DA_AMT = "Claim_DA_AMT";
    public static String CLAIM_TA_AMT = "Claim_TA_AMT";
    public static String COMP_DIV_CODE = "Comp_Div_Code";
    public static String COMP_DIV_NAME = "Comp_Div_Name";
    public static String CONFIRM = "CONFIRM";
    public static String CONTACT_PERSON = "Contact_Person";
    public static String COUNTRY_CODE = "Country_Code";
    public static String COUNTRY_NAME = "Country_Name";
    /**
     * Cover_Dr, Total_Dr and Miss_Dr are the counters of tblDashboard3, stored per Staff_Code and
     * Party_Catg. As TEXT columns they sort as strings: a count of 10 comes before 9 in an ORDER
     * BY unless it is cast to a number.
     */
    public static String COVER_DR = "Cover_Dr";
    public static String CRTCODE = "CRTCODE";
    /**
     * The CRTD and MDFD fields supply the audit columns of both tour program master and tour
     * program detail. Master lists CRTDBY before CRTDON, while detail lists CRTDON first. An
     * insert that relies on column position instead of column names must follow each table's own
     * order.
     */
    public static String CRTDBY = "CRTDBY";
    public static String CRTDNAME = "CRTDNAME";
    public static String CRTDON = "CRTDON";
    public static String CUSTOMER = "CUSTOMER";
    public static String C_TYPE = "C_Type";
    public static String DAAMT = "DAAMT";
    public static String DA_AMT = "DA_AMT";
    public static String DA_REAMARK = "DA_Reamark";
    /**
     * This is the only final field. Its literal value makes it a compile-time constant that the
     * compiler copies into every class referring to it, so after a change those classes need
     * recompiling. The other fields are read from this class at run time.
     */
    public static final String DB_TABLE_ITEM_PRD_DETAIL = "item_prd_detail";
    /**
     * Table name for CREATE_TABLE_PATIENT_RECORD. Its value differs in spelling and case from
     * KEY_PATIENT_RECORD, so the two cannot stand in for each other.
     */
    public static String DB_TABLE_PATIENT_RECORD = "staff_work_compact";
    /**
     * The four tour program table names are used by statements that say CREATE TABLE without IF
     * NOT EXISTS. Running one of those statements on a database that already has the table raises
     * an error, so they suit only a first-time schema setup.
     */
    public static String DB_TABLE_TP_DETAIL = "tour_program_detail";
    public static String DB_TABLE_TP_MASTER = "tour_program_master";
    public static String DB_TABLE_TP_ROUTE = "tour_program_route";
    public static String DB_TABLE_TP_STAFF = "tour_program_staff";
    /**
     * Every DB_TBL field from here on is inserted into a CREATE_TABLE_ statement further down. All
     * of those statements use CREATE TABLE IF NOT EXISTS except the one for
     * tblStaffWorkDoctorsPItem.
     */
    public static String DB_TBLACTIVITYMASTER = "tblActivityMaster";
    public static String DB_TBLAREAMASTER = "tblAreaMaster";
    public static String DB_TBLCHANGETPREASON = "tblChangeTpReason";
    public static String DB_TBLCHEMIST = "tblChemist";
    public static String DB_TBLCONFIGDCRMASTER = "tblconfigDcrMaster";
    public static String DB_TBLCONTACTUS = "tblContactUs";
    public static String DB_TBLDASHBOARD1 = "tblDashboard1";
    public static String DB_TBLDASHBOARD2 = "tblDashboard2";
    public static String DB_TBLDASHBOARD3 = "tblDashboard3";
    public static String DB_TBLDASHBOARD4 = "tblDashboard4";
    public static String DB_TBLDASHBOARD5 = "tblDashboard5";
    public static String DB_TBLDCRCHEMIST = "tblDcrChemist";
    public static String DB_TBLDCRDISTRIBUTION = "tblDcrDistribution";
    public static String DB_TBLDCRENTRY = "tblDcrEntry";
    public static String DB_TBLDCRITEMSTOCK = "tblDcrItemStock";
    public static String DB_TBLDCRPERFORMANCE = "tblDcrPerformance";
    public static String DB_TBLDCRPERFORMANCETYPE = "tblDcrPerformanceType";
    public static String DB_TBLDCRPROVIDEORDER = "tblDcrProvideOrder";
    public static String DB_TBLDCRPROVIDEORDERITEM = "tblDcrProvideOrderItem";
    public static String DB_TBLDCRSELECTPARTY = "tblDcrSelectParty";
    public static String DB_TBLDIVISIONMASTER = "tblDivisionMaster";
    public static String DB_TBLDUPLICATEITEM = "tblDuplicateItem";
    public static String DB_TBLGIFTITEMSTOCK = "tblGiftItemStock";
    public static String DB_TBLHOLIDAYMASTER = "tblHolidayMaster";
    public static String DB_TBLHQMASTER = "tblHQMaster";
    public static String DB_TBLITEMDCRMASTER = "tblItemDcrMaster";
    public static String DB_TBLITEMGROUP = "tblItemGroup";
    public static String DB_TBLITEMMASTER = "tblItemMaster";
    public static String DB_TBLITEMORDER = "tblItemOrder";
    public static String DB_TBLLOGIN = "tblLogin";
    public static String DB_TBLMATERIAL = "tblMaterial";
    public static String DB_TBLMETINGDCRMASTER = "tblMeetingDcrMaster";
    public static String DB_TBLMONTHDCRMASTER = "tblMonthDcrMaster";
    public static String DB_TBLNEWS = "tblNews";
    public static String DB_TBLNOTE = "tblNote";
    public static String DB_TBLPARTYDCRMASTER = "tblPartyDcrMaster";
    public static String DB_TBLPARTYMASTER = "tblPartyMaster";
    public static String DB_TBLPERFORMANCETYPE = "tblPerformanceType";
    public static String DB_TBLPITEM = "tblPitem";
    public static String DB_TBLPLANT = "tblPlant";
    public static String DB_TBLPOTENTIAL = "tblPotential";
    public static String DB_TBLPUSHNOTIFICATION = "tblPushNotification";
    public static String DB_TBLQUAL = "tblQual";
    public static String DB_TBLREADMESSAGE = "tblReadMessage";
    public static String DB_TBLREMARKS = "tblRemarks";
    public static String DB_TBLSALESORDER = "tblSalesOrder";
    public static String DB_TBLSCHEME = "tblScheme";
    public static String DB_TBLSFASETTINGSSTAFF = "tblSFASettingsStaff";
    public static String DB_TBLSPEC = "tblSpec";
    /**
     * tblStaffMaster and tblUnderStaffMaster are created with identical column lists in the same
     * order. Rows can therefore be copied between them with INSERT ... SELECT * without naming
     * columns.
     */
    public static String DB_TBLSTAFFMASTER = "tblStaffMaster";
    /**
     * tblStaffMasterDcr uses the upper-case names STAFFCODE, HQCODE and the MGR fields rather than
     * the Staff_Code style of tblStaffMaster. Queries against it need this family of fields.
     */
    public static String DB_TBLSTAFFMASTERDCR = "tblStaffMasterDcr";
    public static String DB_TBLSTAFFWORKCHEMISTS = "tblStaffWorkChemists";
    public static String DB_TBLSTAFFWORKDOCTORS = "tblStaffWorkDoctors";
    public static String DB_TBLSTAFFWORKDOCTORSITEM = "tblStaffWorkDoctorsItem";
    public static String DB_TBLSTAFFWORKDOCTORSPITEM = "tblStaffWorkDoctorsPItem";
    public static String DB_TBLSTAFFWORKDOCTORSWORKWITH = "tblStaffWorkDoctorsWorkWith";
    /**
     * The master statement declares T_CODE and STAFF_CODE but no STAFF_WORK_CODE column. The
     * chemist, doctor, performance, route and territory staff-work tables each declare
     * STAFF_WORK_CODE.
     */
    public static String DB_TBLSTAFFWORKMASTER = "tblStaffWorkMaster";
    public static String DB_TBLSTAFFWORKPERFORMANCE = "tblStaffWorkPerformance";
    public static String DB_TBLSTAFFWORKROUTE = "tblStaffWorkRoute";
    public static String DB_TBLSTAFFWORKSTOCK = "tblStaffWorkStock";
    public static String DB_TBLSTAFFWORKTERRITORIES = "tblStaffWorkTerritories";
    public static String DB_TBLSTAYSTATION = "tblStayStation";
    public static String DB_TBLSTOCKIST = "tblStockist";
    public static String DB_TBLTERRITORYMASTER = "tblTerritoryMaster";
    public static String DB_TBLTOURPLAN = "tblTourPlan";
    public static String DB_TBLUNDERSTAFFMASTER = "tblUnderStaffMaster";
    /**
     * DCRCALL, DCRLOCK, DCRCODE, DCRDAYCODE and DCRDATE name columns of tblMonthDcrMaster. DCRLOCK
     * and DCRCALL are NUMERIC there, while DCRCODE and DCRDATE are TEXT, so dates compare as
     * strings and order correctly only in one sortable format.
     */
    public static String DCRCALL = "DCRCALL";
    public static String DCRCODE = "DCRCODE";
    public static String DCRDATE = "DCRDATE";
    public static String DCRDAYCODE = "DCRDAYCODE";
    public static String DCREXPCODE = "DCREXPCODE";
    public static String DCRLOCK = "DCRLOCK";
    public static String DCRPARTYCODE = "DCRPARTYCODE";
    /**
     * Holds "REMARKS", the same text as TPREMARKS, SWM_REMARKS and SWP_REMARKS, and the same
     * SQLite identifier as REMARKS ("Remarks"). Any of them reaches a remarks column in whichever
     * table a query names.
     */
    public static String DCRREMARKS = "REMARKS";
    public static String DCR_BLOCK = "DCR_BLOCK";
    /**
     * DEFAULT_VALUE and DEFINED_VALUE name columns of tblSFASettingsStaff. DEFINEDVAL and
     * DEFINEDDATE belong to tblconfigDcrMaster, a separate table with its own spelling.
     */
    public static String DEFAULT_VALUE = "DEFAULT_VALUE";
    public static String DEFINEDDATE = "DEFINEDDATE";
    public static String DEFINEDVAL = "DEFINEDVAL";
    public static String DEFINED_VALUE = "DEFINED_VALUE";
    public static String DESIGCODE = "DESIGCODE";
    public static String DESIGNAME = "DESIGNAME";
    /**
     * Design_Code and Desig_Code (DESIG_CODE) are different identifiers. tblLogin declares
     * Design_Code, while tblStaffWorkMaster declares DESIG_CODE, which matches Desig_Code once
     * case is ignored.
     */
    public static String DESIGN_CODE = "Design_Code";
    public static String DESIGSHORTNAME = "DESIGSHORTNAME";
    public static String DESIGTYPE = "DESIGTYPE";
    public static String DESIG_CODE = "Desig_Code";
    public static String DESIG_NAME = "Desig_Name";
    public static String DISP_SEQ = "Disp_Seq";
    public static String DISTANCE = "Distance";
    public static String DIVCODE = "DIVCODE";
    public static String DIVGROUPCODE = "DIVGROUPCODE";
    public static String DIVGROUPTYPE = "DIVGROUPTYPE";
    /**
     * "Division" and "DIVISION" are one SQLite identifier. tblTerritoryMaster and tblContactUs
     * declare Division, and tblAreaMaster declares DIVISION, so either field works against any of
     * them.
     */
    public static String DIVISION = "Division";
    public static String DIVISION_AREA = "DIVISION";
    public static String DIVNAME = "DIVNAME";
    public static String DIVSHORTNAME = "DIVSHORTNAME";
    public static String DOB = "DOB";
    public static String DOB_MONTH = "DOB_MONTH";
    /**
     * Lower-case doj, week_off and holiday_allowed match the spellings in CREATE_TABLE_LOGIN. Case
     * makes no difference to SQLite lookups, but it does matter wherever Java code compares column
     * names as strings, since String.equals is case-sensitive.
     */
    public static String DOJ = "doj";
    public static String DOM = "DOM";
    public static String DOM_MONTH = "DOM_MONTH";
    public static String DR_BUSINESS = "DR_Business";
    public static String DR_NO_FREQUANCY = "DR_No_Frequancy";
    public static String EMAIL = "Email";
    public static String EXPAMT = "EXPAMT";
    public static String EXPCODE = "EXPCODE";
    /**
     * EXPDISTANCE ("DISTANCE"), DISTANCE ("Distance"), SWM_DISTANCE and SWR_DISTANCE are all one
     * identifier to SQLite. tblStaffWorkRoute declares DISTANCE as TEXT.
     */
    public static String EXPDISTANCE = "DISTANCE";
    public static String EXPNAME = "EXPNAME";
    public static String FLAG_CNF = "FLAG_CNF";
    public static String FROMDATE = "FROMDATE";
    public static String FROMSTN = "FROMSTN";
    public static String FROM_STATION = "From_Station";
    public static String FROM_STATION_CODE = "From_Station_Code";
    public static String FROM_STATION_NAME = "From_Station_Name";
    public static String FROM_STATION_OTHER = "From_Station_Other";
    public static String GENDER = "Gender";
    public static String GENERATEDON = "GENERATEDON";
    public static String GIFT_GIVEN_BY_MANAGER = "Gift_Given_By_Manager";
    public static String GIFT_QTY = "Gift_Qty";
    public static String GROUP_CODE = "Group_Code";
    public static String GR_DATE = "GR_Date";
    public static String GR_NO = "GR_No";
    public static String HOLIDAYCODE = "HOLIDAYCODE";
    public static String HOLIDAYNAME = "HOLIDAYNAME";
    public static String HOLIDAY_ALLOWED = "holiday_allowed";
    public static String HOLIDAY_NAME = "Holiday_Name";
    /**
     * HOLIT_CODE, HOLIT_NAME and HOLI_DATE hold the columns of tblHolidayMaster: HOLICODE,
     * HOLINAME and HOLIDATE. HOLIDAYCODE and HOLIDAYNAME are different columns, used by tour
     * program detail and tblMonthDcrMaster.
     */
    public static String HOLIT_CODE = "HOLICODE";
    public static String HOLIT_NAME = "HOLINAME";
    public static String HOLI_DATE = "HOLIDATE";
    public static String HQ = "HQ";
    public static String HQCODE = "HQCODE";
    public static String HQNAME = "HQNAME";
    /**
     * HQTYPE is declared TEXT in tour program detail and tblAreaMaster. HQ_TYPE is NUMERIC in
     * tblTourPlan, tblStaffWorkMaster and tblStaffWorkTerritories. The same value is therefore
     * stored as a string in the first group and as a number in the second.
     */
    public static String HQTYPE = "HQTYPE";
    public static String HQTYPE_EXP = "HQType_Exp";
    public static String HQ_CODE = "HQ_Code";
    public static String HQ_NAME = "HQ_Name";
    public static String HQ_TYPE = "HQ_Type";
    /**
     * ISACTIVE ("isActive") and ISACTIVEREMARK ("ISACTIVE") are one SQLite identifier, but the
     * column is NUMERIC in tblLogin and TEXT in tblRemarks. A 1 written to tblRemarks is stored
     * and returned as the text '1'.
     */
    public static String ISACTIVE = "isActive";
    public static String ISACTIVEREMARK = "ISACTIVE";
    public static String ISADMINDAY = "isAdminDay";
    public static String ISCONFIRMED = "isConfirmed";
    /**
     * The value is DEFAULTACT, the column tblActivityMaster declares literally, not a name built
     * from the field name.
     */
    public static String ISDEFAULT = "DEFAULTACT";
    public static String ISHOLIDAY = "isHoliday";
    public static String ISLEAVE = "isLeave";
    public static String ISNEWROUTE = "isNewRoute";
    public static String ISOFFLINE = "isOffline";
    public static String ISSQLSERVER = "isSQLServer";
    public static String ISTOP = "ISTOP";
    public static String ISTRANSIT = "isTransit";
    public static String ISUNIVERSAL = "isUniversal";
    public static String ISVISIT_DR_CHEMIST = "isVisit_DR_Chemist";
    public static String ISWEEKLYOFF = "isWeeklyOff";
    public static String ISWORKINGDAY = "isWorkingDay";
    public static String IS_CHNL_TEAM = "IS_CHNL_TEAM";
    /**
     * Same text as SWC_, SWD_, SWM_ and SWT_IS_COMPLETED. Each staff-work table that has the
     * column declares it NUMERIC.
     */
    public static String IS_COMPLETED = "IS_COMPLETED";
    public static String IS_PAID = "IS_PAID";
    public static String IS_PRIORITY = "IS_PRIORITY";
    public static String IS_PRIORITY_SHOW = "IS_PRIORITY_SHOW";
    public static String ITEM = "ITEM";
    public static String ITEMCODE = "ITEMCODE";
    public static String ITEMGRPT_CODE = "ItemGrpT_Code";
    public static String ITEMGRPT_NAME = "ItemGrpT_Name";
    public static String ITEMNAME = "ITEMNAME";
    public static String ITEMTYPE = "ITEMTYPE";
    public static String ITEMT_CODE = "ItemT_Code";
    public static String ITEMT_NAME = "ItemT_Name";
    /**
     * "Item_Code" names a column of tblStaffWorkStock and tblItemOrder. It is the same SQLite
     * identifier as SWDI_ITEM_CODE and PRODUCT_ITEM_CODE ("ITEM_CODE"), which belong to other
     * tables.
     */
    public static String ITEM_CODE = "Item_Code";
    public static String ITEM_NAME = "Item_Name";
    public static String ITEM_TYPE = "Item_Type";
    public static String JOINT_STAFF_CODE = "Joint_Staff_Code";

    //Key
    public static String KEY_PATIENT_RECORD = "StaffWorkCompAct";
    /**
     * The KEY_ values appear in no CREATE statement here and are spelled differently from the
     * table names (StaffWorkChemist against tblStaffWorkChemists). They cannot replace a DB_TBL
     * name, and a DB_TBL name cannot replace them.
     */
    public static String KEY_STAFF_WORK_CHEMIST = "StaffWorkChemist";
    public static String KEY_STAFF_WORK_DOCTORS = "StaffWorkDoctors";
    public static String KEY_STAFF_WORK_DOCTORS_ITEM = "StaffWorkDoctorsItem";
    public static String KEY_STAFF_WORK_DOCTORS_PITEM = "StaffWorkDoctorsPItem";
    /**
     * The value reads StaffWorkWorkWith, without the word Doctors that the field name carries.
     * Anything compared against it has to use this field's text.
     */
    public static String KEY_STAFF_WORK_DOCTORS_WORK_WITH = "StaffWorkWorkWith";
    public static String KEY_STAFF_WORK_MASTER = "StaffWorkMaster";
    public static String KEY_STAFF_WORK_PERFORMANCE = "StaffWorkPerformance";
    public static String KEY_STAFF_WORK_ROUTE = "StaffWorkRoute";
    public static String KEY_STAFF_WORK_TERRITORIES = "StaffWorkTerritories";

    /**
     * Same identifier as CH_LANDMARK once case is ignored. tblPartyMaster declares Landmark and
     * tblChemist declares LANDMARK.
     */
    public static String LANDMARK = "Landmark";
    public static String LASTLOGIN = "Lastlogin";
    public static String LASTSUPPORT = "LASTSUPPORT";
    public static String LASTVISIT = "LASTVISIT";
    /**
     * Last_DCR_Date and Original_Last_DCR_Date are both TEXT columns of tblLogin, so their
     * comparisons are string comparisons.
     */
    public static String LAST_DCR_DATE = "Last_DCR_Date";
    public static String LAST_VISIT_DATE = "LastVisitDate";
    public static String LATITUDE = "LATITUDE";
    public static String LEAVE_APPROVED_BY = "Leave_Approved_By";
    public static String LEAVE_REMARKS = "Leave_Remarks";
    public static String LEGACY_CODE = "Legacy_Code";
    public static String LOCATION = "LOCATION";
    public static String LONGTITUDE = "LONGTITUDE";
    public static String MARKS = "MARKS";
    public static String MDFDBY = "MDFDBY";
    /**
     * The value is MDFCODE, matching the tblRemarks column; it does not follow the MDFD spelling
     * of the field name.
     */
    public static String MDFDCODE = "MDFCODE";
    public static String MDFDNAME = "MDFDNAME";
    public static String MDFDON = "MDFDON";
    public static String MEETING_REMARKS = "Meeting_Remarks";
    public static String MEETING_STAFF_CODE = "Meeting_Staff_Code";
    public static String MEETING_STAFF_OTHER = "Meeting_Staff_Other";
    public static String MEETING_SUBJECT = "Meeting_Subject";
    public static String MEMBER_COUNT = "Member_Count";
    public static String MESSAGE_TIME = "MESSAGE_TIME";
    public static String MGRAMT = "MGRAMT";
    /**
     * The MGR fields name the manager columns of tblStaffMasterDcr, which appear in the statement
     * after the staff's own STAFFCODE, HQ and designation columns.
     */
    public static String MGRCODE = "MGRCODE";
    public static String MGRDA = "MGRDA";
    public static String MGRDAREMARKS = "MGRDAREMARKS";
    public static String MGRDESIG = "MGRDESIG";
    public static String MGRDESIGTYPE = "MGRDESIGTYPE";
    public static String MGRDISTANCE = "MGRDISTANCE";
    public static String MGRHQCODE = "MGRHQCODE";
    public static String MGRHQNAME = "MGRHQNAME";
    public static String MGRNAME = "MGRNAME";
    public static String MGRREMARKS = "MGRREMARKS";
    public static String MGRTA = "MGRTA";
    public static String MGRTAREMARKS = "MGRTAREMARKS";
    public static String MISSINGDCRCOUNT = "MISSINGDCRCOUNT";
    public static String MISS_DR = "Miss_Dr";
    public static String MOBILE = "Mobile";
    public static String MOBILE_NO = "Mobile_No";
    public static String MODIFYROWTIMESTAMP = "ModifyRowTimestamp";
    public static String MODULE_CODE = "MODULE_CODE";
    public static String MODULE_NAME = "MODULE_NAME";
    public static String MONTH = "MONTH";
    public static String MONTH_NAME = "Month_Name";
    public static String MRCODE = "MRCODE";
    public static String MRNAME = "MRNAME";
    public static String MRP = "MRP";
    public static String NEWROWTIMESTAMP = "NewRowTimestamp";
    public static String NEWSCONTENT = "NewsContent";
    public static String NEWSID = "NewsId";
    public static String NEWS_1 = "News_1";
    public static String NEWS_2 = "News_2";
    public static String NEWS_3 = "News_3";
    public static String NEWS_4 = "News_4";
    public static String NEWS_5 = "News_5";
    public static String NOTE = "NOTE";
    public static String OBJECTIVE = "Objective";
    public static String ORIGINAL_LAST_DCR_DATE = "Original_Last_DCR_Date";
    public static String ORIGINAL_QOH = "Original_Qoh";
    public static String OTHER_MEMBER = "Other_Member";
    public static String OVERNIGHT = "OVERNIGHT";
    /**
     * PACK ("Pack") and PACKITEM ("PACK") are one SQLite identifier. tblItemMaster, tblItemOrder
     * and tblStaffWorkStock declare Pack, and tblItemDcrMaster declares PACK.
     */
    public static String PACK = "Pack";
    public static String PACKITEM = "PACK";
    public static String PARENT_CODE = "Parent_Code";
    public static String PARENT_DESIG = "Parent_Desig";
    public static String PARENT_HQ_CODE = "Parent_HQ_Code";
    public static String PARENT_HQ_NAME = "Parent_HQ_Name";
    public static String PARENT_NAME = "Parent_Name";
    public static String PARENT_TYPE = "Parent_Type";
    /**
     * PARTYADDRESS and PARTYMOBILE hold ADDRESS and MOBILE, the literal columns of
     * tblPartyDcrMaster. Ignoring case, they equal ADDRESS and the Mobile column of
     * tblPartyMaster.
     */
    public static String PARTYADDRESS = "ADDRESS";
    public static String PARTYCODE = "PARTYCODE";
    public static String PARTYMOBILE = "MOBILE";
    public static String PARTYNAME = "PARTYNAME";
    public static String PARTYTYPE = "PARTYTYPE";
    /**
     * PartyT_Code and PartyT_Name name columns of tblPartyMaster. PARTYCODE and PARTYNAME name
     * columns of tblPartyDcrMaster.
     */
    public static String PARTYT_CODE = "PartyT_Code";
    public static String PARTYT_NAME = "PartyT_Name";
    public static String PARTY_CATG = "Party_Catg";
    public static String PARTY_CATG_NAME = "Party_Catg_Name";
    public static String PARTY_TYPE_CODE = "Party_Type_Code";
    public static String PARTY_TYPE_NAME = "Party_Type_Name";
    public static String PASSEDBY = "PASSEDBY";
    public static String PASSEDON = "PASSEDON";
    /**
     * The PASSED_ values are mixed case, and PASSED_TA_AMT_ADMIN uses "Ta" where its neighbours
     * use "TA". To SQLite each is the same identifier as its upper-case SWM_PASSED_ counterpart.
     */
    public static String PASSED_DA_AMT_ADMIN = "Passed_DA_AMT_Admin";
    public static String PASSED_DA_AMT_FLM = "Passed_DA_AMT_FLM";
    public static String PASSED_DA_REMARK = "Passed_DA_Remark";
    public static String PASSED_DA_REMARK_ADMIN = "Passed_DA_Remark_Admin";
    public static String PASSED_DA_REMARK_FLM = "Passed_DA_Remark_FLM";
    public static String PASSED_TA_AMT_ADMIN = "Passed_Ta_AMT_Admin";
    public static String PASSED_TA_AMT_FLM = "Passed_TA_AMT_FLM";
    public static String PASSED_TA_REMARK_ADMIN = "Passed_TA_Remark_Admin";
    public static String PASSED_TA_REMARK_FLM = "Passed_TA_Remark_FLM";
    public static String PASSODE = "PASSODE";
    public static String PASS_AMT_ADMIN = "Pass_Amt_Admin";
    public static String PASS_AMT_FLM = "Pass_Amt_FLM";
    public static String PERFORMANCECODE = "PERFORMANCECODE";
    public static String PERFORMANCENAME = "PERFORMANCENAME";
    public static String PERFORMANCE_TYPE_CODE = "PERFORMANCE_TYPE_CODE";
    /**
     * PerfT_Code and PerfT_Name belong to tblPerformanceType, whose SFA_Module_Type_Code is
     * NUMERIC. PERFORMANCECODE and PERFORMANCENAME belong to tblDcrPerformanceType.
     */
    public static String PERFT_CODE = "PerfT_Code";
    public static String PERFT_NAME = "PerfT_Name";
    public static String PERIOD = "Period";
    public static String PHONE_NO = "Phone_No";
    public static String PLACE_WORKED_WITH_DESIG = "Place_Worked_With_Desig";
    /**
     * Tour program master takes its last column, PLATEFORM, from this field. PLATFORM ("platform")
     * is a different identifier.
     */
    public static String PLATEFORM = "PLATEFORM";
    public static String POOL_CODE = "Pool_Code";
    public static String POOL_NAME = "Pool_Name";
    public static String POTCODE = "POTCODE";
    public static String POTENTIAL = "POTENTIAL";
    public static String PREFIX = "PREFIX";
    /**
     * The PRODUCT_ITEM_ fields, with T_MRP, T_USP, T_USES, T_DESC and T_FILE_NAME, build
     * CREATE_TABLE_ITEM_PRD_DETAIL. Renaming one changes that table's schema.
     */
    public static String PRODUCT_ITEM_CODE = "ITEM_CODE";
    public static String PRODUCT_ITEM_DIVISION = "ITEM_DIVISION";
    public static String PRODUCT_ITEM_NAME = "ITEM_NAME";
    public static String PRODUCT_ITEM_PACK = "ITEM_PACK";
    public static String PRODUCT_ITEM_SEGMENT = "ITEM_SEGMENT";
    public static String PTR = "PTR";
    public static String PTS = "PTS";
    public static String PUSH_MESSAGE = "PUSH_MESSAGE";
    /**
     * Qoh, Temp_Qoh and Original_Qoh are TEXT columns of tblStaffWorkStock, each defaulting to the
     * string '0'. Arithmetic on them in SQL relies on SQLite converting text that looks numeric.
     */
    public static String QOH = "Qoh";
    public static String QTY = "QTY";
    public static String QUAL = "Qual";
    /**
     * QUALCODE and QUALNAME belong to tblQual. QUAL_CODE belongs to tblPartyDcrMaster and is a
     * different identifier.
     */
    public static String QUALCODE = "QUALCODE";
    public static String QUALNAME = "QUALNAME";
    public static String QUAL_CODE = "QUAL_CODE";
    public static String READONLY = "READONLY";
    public static String REASON = "Reason";
    public static String REASON_CODE = "Reason_Code";
    public static String REASON_TYPE = "REASON_TYPE";
    public static String REMARKCODE = "REMARKCODE";
    public static String REMARKNAME = "REMARKNAME";
    public static String REMARKS = "Remarks";
    public static String RETAILER = "RETAILER";
    public static String ROOT_STATE_CODE = "Root_State_Code";
    public static String ROOT_STATE_NAME = "Root_State_Name";
    public static String ROUTECODE = "ROUTECODE";
    public static String ROUTENAME = "ROUTENAME";
    public static String ROUTE_CODE = "Route_Code";
    /**
     * RowSlctdFull is NUMERIC DEFAULT(0) in tblPartyMaster, tblStaffMaster, tblUnderStaffMaster
     * and tblTerritoryMaster. An insert that leaves it out stores 0, not NULL. tblPartyMaster also
     * gives RowSlctdPeriod the same default.
     */
    public static String ROW_SLCTD_FULL = "RowSlctdFull";
    public static String ROW_SLCTD_PERIOD = "RowSlctdPeriod";
    /**
     * tblPartyMaster declares RXITEM1 to RXITEM4. tblPartyDcrMaster declares RXITEM as well as
     * RXITEM1 to RXITEM4.
     */
    public static String RXITEM = "RXITEM";
    public static String RXITEM1 = "RXITEM1";
    public static String RXITEM2 = "RXITEM2";
    public static String RXITEM3 = "RXITEM3";
    public static String RXITEM4 = "RXITEM4";
    public static String SAMPLE = "SAMPLE";
    public static String SAMPLE_QTY = "Sample_Qty";
    public static String SEGMENTCODE = "SEGMENTCODE";
    public static String SEGMENTNAME = "SEGMENTNAME";
    /**
     * "Selected" is NUMERIC DEFAULT(0) in both tblStaffWorkStock and tblChangeTpReason, so new
     * rows start unselected unless the insert sets it.
     */
    public static String SELECTED = "Selected";
    public static String SFA_MODULE_TYPE_CODE = "SFA_Module_Type_Code";
    public static String SFA_SET_CODE = "SFA_SET_CODE";
    /**
     * Holds STAFF_CODE. Ignoring case, it equals STAFF_CODE ("Staff_Code"), the spelling
     * tblSFASettingsStaff declares, so both fields reach that column.
     */
    public static String SFA_STAFF_CODE = "STAFF_CODE";
    public static String SFA_T_REMARKS = "T_REMARKS";
    public static String SHOW_DR_CHM_BOTH = "SHOW_DR_CHM_BOTH";
    public static String SKIP_ORDER = "SKIP_ORDER";
    public static String SLAB = "SLAB";
    public static String SLABCODE = "SLABCODE";
    public static String SPEC = "Spec";
    public static String SPECCATG = "SPECCATG";
    public static String SPECCODE = "SPECCODE";
    public static String SPECNAME = "SPECNAME";
    public static String SPEC_CODE = "SPEC_CODE";
    /**
     * STAFCODE and STAFFCODE are different identifiers to SQLite. The tour program and DCR master
     * statements declare STAFFCODE.
     */
    public static String STAFCODE = "STAFCODE";
    public static String STAFFCODE = "STAFFCODE";
    public static String STAFFNAME = "STAFFNAME";
    /**
     * "Staff_Code" matches, once case is ignored, every field holding STAFF_CODE. Tables such as
     * tblPartyMaster and tblDcrSelectParty declare both D_STAFF_CODE and Staff_Code, and those two
     * are separate columns.
     */
    public static String STAFF_CODE = "Staff_Code";
    public static String STAFF_DESIG = "Staff_Desig";
    public static String STAFF_DESIG_SHORT = "Staff_Desig_Short";
    public static String STAFF_DIV_SHORT = "Staff_Div_Short";
    public static String STAFF_HQ_CODE = "Staff_HQ_Code";
    public static String STAFF_HQ_NAME = "Staff_HQ_Name";
    public static String STAFF_NAME = "Staff_Name";
    public static String STAFF_TYPE = "Staff_Type";
    /**
     * Every child staff-work table and most DCR tables declare STAFF_WORK_CODE as TEXT. SWC_,
     * SWD_, SWP_, SWR_, SWT_ and T_STAFF_WORK_CODE hold the same text.
     */
    public static String STAFF_WORK_CODE = "STAFF_WORK_CODE";
    public static String STATE = "STATE";
    public static String STATE_CODE = "State_Code";
    public static String STATE_NAME = "State_Name";
    public static String STATION_CODE = "Station_Code";
    public static String STATION_NAME = "Station_Name";
    public static String STATUS = "STATUS";
    public static String STATUSNAME = "STATUSNAME";
    public static String STOCISTCODE = "STOCISTCODE";
    public static String SUBMISSION_DATE = "Submission_Date";
    public static String SUBMISSION_TIME = "Submission_Time";
    public static String SUPPORT = "SUPPORT";

    /*****************************************
     * SWC Chemists Table
     *****************************************/
    public static String SWC_CHEMIST_CODE = "CHEMIST_CODE";
    /**
     * Each SWC_ field names a column of tblStaffWorkChemists. The table also has D_STAFF_CODE.
     * ITEM_NAME1 to ITEM_NAME4 default to an empty string, so unset item slots are '' rather than
     * NULL.
     */
    public static String SWC_GIFT_ITEM_CODE = "GIFT_ITEM_CODE";
    public static String SWC_GIFT_QTY = "GIFT_QTY";
    public static String SWC_IS_COMPLETED = "IS_COMPLETED";
    public static String SWC_ITEM_NAME1 = "ITEM_NAME1";
    public static String SWC_ITEM_NAME2 = "ITEM_NAME2";
    public static String SWC_ITEM_NAME3 = "ITEM_NAME3";
    public static String SWC_ITEM_NAME4 = "ITEM_NAME4";
    public static String SWC_STAFF_WORK_CODE = "STAFF_WORK_CODE";

    /*****************************************
     * SWDI Doctor Item Table
     *****************************************/
    public static String SWDI_AMOUNT = "AMOUNT";
    /**
     * Each SWDI_ field names a column of tblStaffWorkDoctorsItem, where T_REMARKS, PTS, AMOUNT,
     * MRP and PTR default to an empty string. The link column is STAFF_WORK_DOCTOR_CODE, in the
     * singular.
     */
    public static String SWDI_GIFT_ITEM_CODE = "GIFT_ITEM_CODE";
    public static String SWDI_GIFT_QTY = "GIFT_QTY";
    public static String SWDI_ITEM_CODE = "ITEM_CODE";
    public static String SWDI_ITEM_QTY = "ITEM_QTY";
    public static String SWDI_MRP = "MRP";
    public static String SWDI_PTR = "PTR";
    public static String SWDI_PTS = "PTS";
    public static String SWDI_STAFF_WORK_DOCTOR_CODE = "STAFF_WORK_DOCTOR_CODE";
    public static String SWDI_T_REMARKS = "T_REMARKS";

    /*****************************************
     * SWDPI Doctor P Item Table
     *****************************************/
    public static String SWDPI_P_ITEM_CODE = "P_ITEM_CODE";
    /**
     * tblStaffWorkDoctorsPItem has D_STAFF_CODE, STAFF_WORK_CODE, T_CODE and P_ITEM_CODE. Its
     * CREATE statement has no IF NOT EXISTS, so it fails when the table is already there.
     */
    public static String SWDPI_T_CODE = "T_CODE";

    /*****************************************
     * SWDWW Work With Table
     *****************************************/
    public static String SWDWW_STAFF_CODE = "STAFF_CODE";
    /**
     * The work-with table's link column is STAFF_WORK_DOCTORS_CODE, plural, while the doctor item
     * table uses STAFF_WORK_DOCTOR_CODE. A join across them needs each table's own field.
     */
    public static String SWDWW_STAFF_WORK_DOCTORS_CODE = "STAFF_WORK_DOCTORS_CODE";

    /*****************************************
     * SWD Doctor Table
     *****************************************/
    public static String SWD_CALLREMARKS = "CALLREMARKS";
    /**
     * Each SWD_ field names a column of tblStaffWorkDoctors. CATEGORY_CODE and CALLREMARKS default
     * to an empty string, and ROW_SEL_FULL to 0.
     */
    public static String SWD_CATEGORY_CODE = "CATEGORY_CODE";
    public static String SWD_DR_BUSINESS = "DR_BUSINESS";
    public static String SWD_IS_COMPLETED = "IS_COMPLETED";
    public static String SWD_MORN_EVE = "MORN_EVE";
    public static String SWD_MR_STAFF_CODE = "MR_STAFF_CODE";
    public static String SWD_PARTY_CODE = "PARTY_CODE";
    public static String SWD_ROW_SEL_FULL = "ROW_SEL_FULL";
    public static String SWD_STAFF_WORK_CODE = "STAFF_WORK_CODE";
    public static String SWD_TERRITORY_CODE = "TERRITORY_CODE";
    public static String SWD_T_CODE = "T_CODE";

    /*****************************************
     * SWM Master Table
     *****************************************/
    public static String SWM_ACTUAL_FROM_STATION = "ACTUAL_FROM_STATION";
    /**
     * The tblStaffWorkMaster statement declares columns for part of this group, among them
     * DAY_STATUS, V_DATE, HQ_TYPE and IS_NEW_ROUTE. SQL on that table works only with names it
     * declares. Several values equal earlier fields exactly; for example, SWM_TA_AMT and TA_AMT
     * are both "TA_AMT".
     */
    public static String SWM_ACTUAL_TO_STATION = "ACTUAL_TO_STATION";
    public static String SWM_ADMIN_HOSTNAME = "ADMIN_HOSTNAME";
    public static String SWM_ADMIN_MODIFY_ROW_TIMESTAMP = "ADMIN_MODIFY_ROW_TIMESTAMP";
    public static String SWM_ADMIN_USERNAME = "ADMIN_USERNAME";
    public static String SWM_APPHOSTNAME = "APPHOSTNAME";
    public static String SWM_APPUSERNAME = "APPUSERNAME";
    public static String SWM_CHANGE_REASON = "CHANGE_REASON";
    public static String SWM_CLAIM_DA_AMT = "CLAIM_DA_AMT";
    public static String SWM_CLAIM_TA_AMT = "CLAIM_TA_AMT";
    public static String SWM_COMP_DIV_CODE = "COMP_DIV_CODE";
    /**
     * DAY_STATUS is NUMERIC, and DAY_STATUS_OTHER is TEXT with an empty-string default. An insert
     * that sets only DAY_STATUS leaves DAY_STATUS_OTHER as '' rather than NULL.
     */
    public static String SWM_DAY_STATUS = "DAY_STATUS";
    public static String SWM_DAY_STATUS_OTHER = "DAY_STATUS_OTHER";
    public static String SWM_DA_AMT = "DA_AMT";
    public static String SWM_DA_REMARK = "DA_REMARK";
    public static String SWM_DESIG_CODE = "DESIG_CODE";
    public static String SWM_DISTANCE = "DISTANCE";
    public static String SWM_FROM_STATION = "FROM_STATION";
    public static String SWM_FROM_STATION_OTHER = "FROM_STATION_OTHER";
    public static String SWM_GIFT_GIVEN_BY_MANAGER = "GIFT_GIVEN_BY_MANAGER";
    public static String SWM_HOLIDAY_NAME = "HOLIDAY_NAME";
    public static String SWM_HQTYPE_EXP = "HQTYPE_EXP";
    public static String SWM_HQ_CODE = "HQ_CODE";
    public static String SWM_HQ_TYPE = "HQ_TYPE";
    public static String SWM_IS_CL_LEAVE = "IS_CL_LEAVE";
    public static String SWM_IS_COMPLETED = "IS_COMPLETED";
    public static String SWM_IS_CONFIRMED = "IS_CONFIRMED";
    public static String SWM_IS_HOLIDAY = "IS_HOLIDAY";
    public static String SWM_IS_LEAVE = "IS_LEAVE";
    public static String SWM_IS_LTA_LEAVE = "IS_LTA_LEAVE";
    public static String SWM_IS_NEW_ROUTE = "IS_NEW_ROUTE";
    public static String SWM_IS_OFFLINE = "IS_OFFLINE";
    public static String SWM_IS_PL_LEAVE = "IS_PL_LEAVE";
    public static String SWM_IS_SL_LEAVE = "IS_SL_LEAVE";
    public static String SWM_IS_SQLSERVER = "IS_SQLSERVER";
    /**
     * In tblStaffWorkMaster, IS_WEEKLY_OFF and IS_HOLIDAY are TEXT while IS_LEAVE and
     * IS_WORKING_DAY are NUMERIC. A stored 1 comes back as the text '1' from the first pair and as
     * a number from the second.
     */
    public static String SWM_IS_WEEKLY_OFF = "IS_WEEKLY_OFF";
    public static String SWM_IS_WORKING_DAY = "IS_WORKING_DAY";
    public static String SWM_LEAVE_APPROVED_BY = "LEAVE_APPROVED_BY";
    public static String SWM_LEAVE_REMARKS = "LEAVE_REMARKS";
    public static String SWM_MEETING_REMARKS = "MEETING_REMARKS";
    public static String SWM_MEETING_STAFF_CODE = "MEETING_STAFF_CODE";
    public static String SWM_MEETING_STAFF_OTHER = "MEETING_STAFF_OTHER";
    public static String SWM_MEETING_SUBJECT = "MEETING_SUBJECT";
    public static String SWM_MODIFY_ROW_TIMESTAMP = "MODIFY_ROW_TIMESTAMP";
    public static String SWM_NEW_ROW_TIMESTAMP = "NEW_ROW_TIMESTAMP";
    public static String SWM_PASSED_DA_AMT_ADMIN = "PASSED_DA_AMT_ADMIN";
    public static String SWM_PASSED_DA_AMT_FLM = "PASSED_DA_AMT_FLM";
    public static String SWM_PASSED_DA_REMARK = "PASSED_DA_REMARK";
    public static String SWM_PASSED_DA_REMARK_ADMIN = "PASSED_DA_REMARK_ADMIN";
    public static String SWM_PASSED_DA_REMARK_FLM = "PASSED_DA_REMARK_FLM";
    public static String SWM_PASSED_TA_AMT_ADMIN = "PASSED_TA_AMT_ADMIN";
    public static String SWM_PASSED_TA_AMT_FLM = "PASSED_TA_AMT_FLM";
    public static String SWM_PASSED_TA_REMARK_ADMIN = "PASSED_TA_REMARK_ADMIN";
    public static String SWM_PASSED_TA_REMARK_FLM = "PASSED_TA_REMARK_FLM";
    public static String SWM_PLACE_WORKED_WITH_MANAGER = "PLACE_WORKED_WITH_MANAGER";
    public static String SWM_REMARKS = "REMARKS";
    public static String SWM_ROUTE_CODE = "ROUTE_CODE";
    public static String SWM_STAFF_CODE = "STAFF_CODE";
    public static String SWM_STAFF_PARENT_CODE = "STAFF_PARENT_CODE";
    public static String SWM_STAFF_PARENT_OTHER = "STAFF_PARENT_OTHER";
    public static String SWM_SUBMISSION_DATE = "SUBMISSION_DATE";
    public static String SWM_SUBMISSION_TIME = "SUBMISSION_TIME";
    public static String SWM_TA_AMT = "TA_AMT";
    public static String SWM_TA_PER_KM = "TA_PER_KM";
    public static String SWM_TA_REMARK = "TA_REMARK";
    public static String SWM_TO_STATION = "TO_STATION";
    public static String SWM_TO_STATION_OTHER = "TO_STATION_OTHER";
    public static String SWM_T_CODE = "T_CODE";
    public static String SWM_T_SERVER_NAME = "T_SERVER_NAME";
    public static String SWM_UPD_DATETIME = "UPD_DATETIME";
    public static String SWM_VISITED_CHEMIST_BY_MANAGER = "VISITED_CHEMIST_BY_MANAGER";
    public static String SWM_VISIT_DR_CHEM = "VISIT_DR_CHEM";
    public static String SWM_V_DATE = "V_DATE";
    public static String SWM_WORKED_WITH = "WORKED_WITH";
    public static String SWM_WORKED_WITH_DESIG_NAME = "WORKED_WITH_DESIG_NAME";

    /*****************************************
     *  Staff Work Performance Table
     ******************************************/
    public static String SWP_MARKS = "MARKS";
    /**
     * Each SWP_ field names a column of tblStaffWorkPerformance. MARKS is TEXT, and REMARKS
     * defaults to an empty string.
     */
    public static String SWP_PERFORMANCE_TYPE_CODE = "PERFORMANCE_TYPE_CODE";
    public static String SWP_REMARKS = "REMARKS";
    public static String SWP_STAFF_CODE = "STAFF_CODE";
    public static String SWP_STAFF_WORK_CODE = "STAFF_WORK_CODE";

    /*****************************************
     *  Staff Work Route Table
     *******************************************/
    public static String SWR_DISTANCE = "DISTANCE";
    /**
     * Each SWR_ field names a column of tblStaffWorkRoute. SEQ_NO is TEXT, so ORDER BY SEQ_NO puts
     * '10' before '2'; ORDER BY CAST(SEQ_NO AS INTEGER) gives 2, then 10.
     */
    public static String SWR_FROM_STATION = "FROM_STATION";
    public static String SWR_FROM_STATION_NEW = "FROM_STATION_NEW";
    public static String SWR_IS_NEW_ROUTE = "IS_NEW_ROUTE";
    public static String SWR_OVERNIGHT = "OVERNIGHT";
    public static String SWR_SEQ_NO = "SEQ_NO";
    public static String SWR_STAFF_WORK_CODE = "STAFF_WORK_CODE";
    public static String SWR_TO_STATION_NEW = "TO_STATION_NEW";

    /********************************************
     * Staff Territory Table
     ********************************************/
    public static String SWT_HQ_TYPE = "HQ_TYPE";
    /**
     * Each SWT_ field names a column of tblStaffWorkTerritories. HQ_TYPE, OVERNIGHT and
     * IS_COMPLETED are NUMERIC there, while TERRITORY_CODE and TERRITORIES are TEXT.
     */
    public static String SWT_IS_COMPLETED = "IS_COMPLETED";
    public static String SWT_OVERNIGHT = "OVERNIGHT";
    public static String SWT_STAFF_CODE = "STAFF_CODE";
    public static String SWT_STAFF_WORK_CODE = "STAFF_WORK_CODE";
    public static String SWT_TERRITORIES = "TERRITORIES";
    public static String SWT_TERRITORY_CODE = "TERRITORY_CODE";

    /**
     * TAAMT and TA_AMT are different identifiers to SQLite, because the underscore counts. Only
     * the second matches SWM_TA_AMT.
     */
    public static String TAAMT = "TAAMT";
    public static String TARATE = "TARATE";
    public static String TA_AMT = "TA_AMT";
    public static String TA_PER_KM = "TA_Per_KM";
    public static String TA_REMARK = "TA_Remark";
    public static String TCODE = "TCODE";
    public static String TEMP_QOH = "Temp_Qoh";
    public static String TERRITORY_CODE = "Territory_Code";
    public static String TERRITORY_NAME = "Territory_Name";
    public static String TERRT_CODE = "TerrT_Code";
    public static String TERRT_NAME = "TerrT_Name";
    public static String TEST_NAME = "TEST_NAME";
    public static String TIME = "TIME";
    public static String TODATE = "TODATE";
    public static String TOSTN = "TOSTN";
    public static String TOTAL_DR = "Total_Dr";
    public static String TOT_AMT = "Tot_Amt";
    public static String TOT_INV = "Tot_Inv";
    public static String TOWN = "Town";
    public static String TO_STATION = "To_Station";
    public static String TO_STATIO_OTHER = "To_Statio_Other";
    /**
     * TPCODE appears in both tour program master and detail. TPDAYCODE appears in detail, route
     * and staff. Rows are related only through these shared values, since none of the statements
     * declares a key or reference.
     */
    public static String TPCODE = "TPCODE";
    public static String TPDATE = "TPDATE";
    public static String TPDAYCODE = "TPDAYCODE";
    public static String TPMONTH = "TPMONTH";
    /**
     * TPOBJECTIVE ("OBJECTIVE") is the field the tour master statement uses. OBJECTIVE
     * ("Objective") is the same identifier and matches the tblTourPlan column.
     */
    public static String TPOBJECTIVE = "OBJECTIVE";
    public static String TPREMARKS = "REMARKS";
    /**
     * Holds the same text as TPDAYCODE, so both reach the TPDAYCODE column. The tour staff
     * statement is built from TPDAYCODE.
     */
    public static String TPStaffDAYCODE = "TPDAYCODE";
    /**
     * Gives tour program master a column named VERSION. The VERSION field near the end of the
     * class holds "version_no", which is a different identifier.
     */
    public static String TPVERSION = "VERSION";
    public static String TPYEAR = "TPYEAR";
    /**
     * IS_COMPLETE differs from IS_COMPLETED by the final D, so the two are separate columns.
     */
    public static String TP_IS_COMPLETE = "IS_COMPLETE";
    public static String TP_IS_WORKING_DAY_T_DETAIL = "IS_WORKING_DAY";
    public static String TRANSIT = "TRANSIT";
    public static String TRANSPORT = "Transport";
    public static String TYPE = "Type";
    public static String TYPENAME = "TYPENAME";
    public static String T_ADDRESS = "T_ADDRESS";
    public static String T_AGE = "T_AGE";
    /**
     * Same text as SWM_, SWD_ and SWDPI_T_CODE. TCODE, without the underscore, is a different
     * column: the primary key of tblReadMessage.
     */
    public static String T_CODE = "T_CODE";
    /**
     * "T_Code_div" is declared by tblDivisionMaster, tblItemMaster and tblPartyMaster, so these
     * tables share the column name.
     */
    public static String T_CODE_DIV = "T_Code_div";
    public static String T_CUSTOMER = "T_Customer";
    public static String T_DESC = "T_DESC";
    public static String T_EMAIL = "T_EMAIL";
    public static String T_FILE_NAME = "T_FILE_NAME";
    public static String T_GENDER = "T_GENDER";
    public static String T_MOBILE = "T_MOBILE";
    public static String T_MRP = "T_MRP";
    public static String T_NAME = "T_NAME";
    public static String T_NAME_DIV = "T_Name_div";
    public static String T_PATHTEST = "T_PATHTEST";
    public static String T_REASON = "T_REASON";
    public static String T_REMARK = "T_REMARK";
    /**
     * T_REMARKS ("T_Remarks") is the same identifier as SFA_T_REMARKS and SWDI_T_REMARKS.
     * T_REMARK, without the S, names the patient record column.
     */
    public static String T_REMARKS = "T_Remarks";
    public static String T_RETAILER = "T_Retailer";
    public static String T_REVENUE = "T_REVENUE";
    /**
     * Holds SEQ_NO, the same text as SWR_SEQ_NO. In staff_work_compact it is the autoincrement
     * key; in tblStaffWorkRoute it is a plain TEXT column.
     */
    public static String T_SEQ_NO = "SEQ_NO";
    public static String T_SERVER_NAME = "T_Server_Name";
    public static String T_STAFF_WORK_CODE = "STAFF_WORK_CODE";
    public static String T_USES = "T_USES";
    public static String T_USP = "T_USP";
    public static String UNIT = "Unit";
    public static String UPD_DATETIME = "UPD_DateTime";
    public static String U_PASSWORD = "U_Password";
    public static String VARIABLE_DATATYPE = "VARIABLE_DATATYPE";
    public static String VARIABLE_NAME = "VARIABLE_NAME";
    public static String VARNAME = "VARNAME";
    public static String VET_ROUTE_CODE = "Vet_Route_Code";
    public static String VISITED_CHEMIST_BY_MANAGER = "Visited_Chemist_By_Manager";
    public static String VISITE_TYPE = "VISITTYPE";
    /**
     * "V_Date" is declared by tblDashboard1, tblDashboard4, tblDashboard5 and tblTourPlan. It
     * equals SWM_V_DATE once case is ignored.
     */
    public static String V_DATE = "V_Date";
    public static String WEEK_OFF = "week_off";
    public static String WORKED_WITH_DESIG_NAME = "Worked_With_Desig_Name";
    public static String YEAR = "YEAR";

    /**
     * Evaluates to CREATE TABLE tour_program_master(TPCODE TEXT,STAFFCODE TEXT,STAFFNAME
     * TEXT,TPMONTH TEXT,TPYEAR TEXT,DIVCODE TEXT, ... ,OBJECTIVE TEXT,APPSOURCE TEXT, ... ,APPHOST
     * TEXT,VERSION TEXT,PLATEFORM TEXT). Every column is TEXT and there is no key, so month and
     * year compare as strings and a repeated insert adds a second row.
     */
    public static String CREATE_TOUR_PROGRAM_MASTER_TABLE = "CREATE TABLE "+DB_TABLE_TP_MASTER+"("+TPCODE+" TEXT,"+STAFFCODE+" TEXT," +
            ""+STAFFNAME+" TEXT,"+TPMONTH+" TEXT,"+TPYEAR+" TEXT,"+DIVCODE+" TEXT,"+DIVNAME+" TEXT,"+DESIGCODE+" TEXT,"+DESIGNAME+" TEXT,"+HQCODE+" TEXT," +
            ""+HQNAME+" TEXT,"+CONFIRM+" TEXT,"+TPOBJECTIVE+" TEXT,"+APPSOURCE+" TEXT,"+CRTDBY+" TEXT,"+CRTDON+" TEXT,"+CRTDNAME+" TEXT,"+MDFDON+" TEXT,"+
            ""+MDFDBY+" TEXT,"+MDFDNAME+" TEXT,"+APPHOST+" TEXT,"+TPVERSION+" TEXT,"+PLATEFORM+" TEXT)";
    /**
     * Evaluates to CREATE TABLE tour_program_detail(TPDAYCODE TEXT,TPCODE TEXT,TPDATE TEXT,ACTCODE
     * TEXT,ACTNAME TEXT, ... ,Remarks TEXT,CRTDON TEXT, ... ,APPHOST TEXT). The remarks column
     * comes from REMARKS ("Remarks"), not TPREMARKS, though SQLite treats the two spellings as
     * one.
     */
    public static String CREATE_TOUR_PROGRAM_DETAIL_TABLE = "CREATE TABLE "+DB_TABLE_TP_DETAIL+"("+TPDAYCODE+" TEXT,"+TPCODE+" TEXT,"+TPDATE+" TEXT,"+ACTCODE+" TEXT," +
            ""+ACTNAME+" TEXT,"+HOLIDAYCODE+" TEXT,"+HOLIDAYNAME+" TEXT,"+HQTYPE+" TEXT,"+CUSTOMER+" TEXT," +
            ""+RETAILER+" TEXT,"+REMARKS+" TEXT,"+CRTDON+" TEXT,"+CRTDBY+" TEXT,"+CRTDNAME+" TEXT,"+MDFDON+" TEXT," +
            ""+MDFDBY+" TEXT,"+MDFDNAME+" TEXT,"+APPHOST+" TEXT)";
    /**
     * Evaluates to CREATE TABLE tour_program_route(TPDAYCODE TEXT,ROUTECODE TEXT,ROUTENAME
     * TEXT,MRCODE TEXT,MRNAME TEXT). A day can have any number of route rows, since nothing makes
     * TPDAYCODE unique.
     */
    public static String CREATE_TOUR_PROGRAM_ROUTE_TABLE = "CREATE TABLE "+DB_TABLE_TP_ROUTE+"("+TPDAYCODE+" TEXT,"+ROUTECODE+" TEXT,"+ROUTENAME+" TEXT," +
            ""+MRCODE+" TEXT,"+MRNAME+" TEXT)";
    /**
     * Evaluates to CREATE TABLE tour_program_staff(TPDAYCODE TEXT,STAFFNAME TEXT,STAFFCODE TEXT).
     * As with the route table, rows belong to a day only by sharing its TPDAYCODE value.
     */
    public static String CREATE_TOUR_PROGRAM_STAFF_TABLE = "CREATE TABLE "+DB_TABLE_TP_STAFF+"("+TPDAYCODE+" TEXT,"+STAFFNAME+" TEXT,"+STAFFCODE+" TEXT)";

    //Create Table Queries
    public static String CREATE_TABLE_ACTIVITY_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLACTIVITYMASTER+" (ACTCODE TEXT, STAFFCODE TEXT, ACTNAME TEXT, ACTTYPECODE TEXT, ACTTYPENAME TEXT, VISITTYPE TEXT, TRANSIT TEXT, DEFAULTACT TEXT)";
    /**
     * All five dashboard tables store counts and amounts as TEXT and declare no key. Loading the
     * same Staff_Code again adds rows unless the earlier ones are deleted first.
     */
    public static String CREATE_TABLE_DASHBOARD_1 = "CREATE TABLE IF NOT EXISTS "+DB_TBLDASHBOARD1+" (Staff_Code TEXT, V_Date TEXT, Tot_Inv TEXT, Tot_Amt TEXT)";
    public static String CREATE_TABLE_DASHBOARD_2 = "CREATE TABLE IF NOT EXISTS "+DB_TBLDASHBOARD2+" (Month_Name TEXT, Staff_Code TEXT, Claimed_Amt TEXT, Pass_Amt_FLM TEXT, Pass_Amt_Admin TEXT)";
    public static String CREATE_TABLE_DASHBOARD_3 = "CREATE TABLE IF NOT EXISTS "+DB_TBLDASHBOARD3+" (Staff_Code TEXT, Party_Catg TEXT, Total_Dr TEXT, Cover_Dr TEXT, Miss_Dr TEXT)";
    public static String CREATE_TABLE_DASHBOARD_4 = "CREATE TABLE IF NOT EXISTS "+DB_TBLDASHBOARD4+" (Staff_Code TEXT, V_Date TEXT, Sample_Qty TEXT, Gift_Qty TEXT)";
    public static String CREATE_TABLE_DASHBOARD_5 = "CREATE TABLE IF NOT EXISTS "+DB_TBLDASHBOARD5+" (Staff_Code TEXT, Challan_no TEXT, V_Date TEXT, GR_No TEXT, GR_Date TEXT, Transport TEXT, C_Type TEXT)";
    /**
     * Nothing makes MODULE_NAME, VARIABLE_NAME and Staff_Code unique together, so the same setting
     * can be stored more than once.
     */
    public static String CREATE_TABLE_SFA_SETTINGS_STAFF = "CREATE TABLE IF NOT EXISTS "+DB_TBLSFASETTINGSSTAFF+" (MODULE_NAME TEXT, VARIABLE_NAME TEXT, Staff_Code TEXT, DEFINED_VALUE TEXT, DEFAULT_VALUE TEXT)";
    public static String CREATE_TABLE_DIVISION_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLDIVISIONMASTER+" (Staff_Code TEXT, T_Code_div TEXT, T_Name_div TEXT)";
    public static String CREATE_TABLE_HQ_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLHQMASTER+" (Staff_Code TEXT, Station_Code TEXT, Station_Name TEXT, Pool_Code TEXT, Pool_Name TEXT, State_Code TEXT, State_Name TEXT, Root_State_Code TEXT, Root_State_Name TEXT)";
    /**
     * HOLIDATE is TEXT, so range checks on it are string comparisons and hold only when every
     * stored date uses one sortable format.
     */
    public static String CREATE_TABLE_HOLIDAY_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLHOLIDAYMASTER+" (STAFFCODE TEXT, HOLICODE TEXT, HOLINAME TEXT, HOLIDATE TEXT)";
    public static String CREATE_TABLE_ITEM_GROUP = "CREATE TABLE IF NOT EXISTS "+DB_TBLITEMGROUP+" (Staff_Code TEXT, ItemGrpT_Code TEXT, ItemGrpT_Name TEXT)";
    public static String CREATE_TABLE_ITEM_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLITEMMASTER+" (Staff_Code TEXT, ItemT_Code TEXT, ItemT_Name TEXT, Type TEXT, Group_Code TEXT, Legacy_Code TEXT, T_Code_div TEXT, Pack TEXT, Unit TEXT)";
    /**
     * isActive is NUMERIC. SKIP_ORDER is declared BOOL, a type name SQLite maps to NUMERIC
     * affinity, so true and false are stored as 1 and 0. DesignType is written literally;
     * DESIGN_CODE supplies the neighbouring Design_Code, and no field here holds DesignType.
     */
    public static String CREATE_TABLE_LOGIN = "CREATE TABLE IF NOT EXISTS "+DB_TBLLOGIN+" (Desig_Name TEXT, HQ_Name TEXT, Staff_Code TEXT, U_Password TEXT, Staff_Name TEXT, HQ_Code TEXT, Comp_Div_Code TEXT, Comp_Div_Name TEXT, Design_Code TEXT, DesignType TEXT, Staff_Type TEXT, isActive NUMERIC, Last_DCR_Date TEXT, Original_Last_DCR_Date TEXT, Country_Code TEXT, Country_Name TEXT, doj TEXT, week_off TEXT, holiday_allowed TEXT, SKIP_ORDER BOOL, MODULE_CODE TEXT, Lastlogin TEXT, From_Station_Code TEXT, IS_PRIORITY_SHOW TEXT, IS_CHNL_TEAM TEXT, DCR_BLOCK TEXT, DIVGROUPTYPE TEXT, From_Station_Name TEXT)";
    /**
     * NewsId is INTEGER PRIMARY KEY AUTOINCREMENT. SQLite fills it when an insert leaves it out
     * and never reuses a value after deletes. NEWSID names it.
     */
    public static String CREATE_TABLE_NEWS = "CREATE TABLE IF NOT EXISTS "+DB_TBLNEWS+" (Staff_Code TEXT, NewsId INTEGER PRIMARY KEY AUTOINCREMENT, NewsContent TEXT)";
    /**
     * Follows the tblNews pattern, with NoteId as the autoincrement key. No field of this class
     * spells NoteId; NOTE names the text column.
     */
    public static String CREATE_TABLE_NOTE = "CREATE TABLE IF NOT EXISTS "+DB_TBLNOTE+" (Staff_Code TEXT, NoteId INTEGER PRIMARY KEY AUTOINCREMENT, NOTE TEXT)";
    /**
     * Holds D_STAFF_CODE and Staff_Code as separate columns. RowSlctdFull and RowSlctdPeriod
     * default to 0, and the remaining columns are TEXT, including the three chemist and four
     * RXITEM slots.
     */
    public static String CREATE_TABLE_PARTY_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLPARTYMASTER+" (D_STAFF_CODE TEXT, Staff_Code TEXT, PartyT_Code TEXT, PartyT_Name TEXT, Territory_Code TEXT, Territory_Name TEXT, Gender TEXT, HQ_Code TEXT, HQ_Name TEXT, Qual TEXT, Spec TEXT, Catg TEXT, Mobile TEXT, DR_No_Frequancy TEXT, DR_Business TEXT, T_Code_div TEXT, Landmark TEXT, Period TEXT, RowSlctdFull NUMERIC DEFAULT(0), RowSlctdPeriod NUMERIC DEFAULT(0), Party_Type_Code TEXT, Party_Type_Name TEXT, Address TEXT, CHEMIST1 TEXT, CHEMIST2 TEXT, CHEMIST3 TEXT, RXITEM1 TEXT, RXITEM2 TEXT, RXITEM3 TEXT, RXITEM4 TEXT, LastVisitDate TEXT, DOM TEXT, DOB TEXT, DOB_MONTH TEXT, IS_PRIORITY TEXT, DOM_MONTH TEXT)";
    public static String CREATE_TABLE_PERFORMANCE_TYPE = "CREATE TABLE IF NOT EXISTS "+DB_TBLPERFORMANCETYPE+" (PerfT_Code TEXT, PerfT_Name TEXT, SFA_Module_Type_Code NUMERIC)";
    /**
     * Same column list as CREATE_TABLE_UNDER_STAFF_MASTER on the next line. Editing one without
     * the other breaks the INSERT ... SELECT * copy noted above.
     */
    public static String CREATE_TABLE_STAFF_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFMASTER+" (D_STAFF_CODE TEXT, Parent_Type TEXT, Parent_HQ_Name TEXT, Parent_HQ_Code TEXT, Parent_Desig TEXT, Parent_Name TEXT, Parent_Code TEXT, Staff_Type TEXT, Staff_Desig TEXT, Staff_HQ_Name TEXT, Staff_HQ_Code TEXT, Staff_Name TEXT, Staff_Code TEXT, Staff_Desig_Short TEXT, Staff_Div_Short TEXT, RowSlctdFull NUMERIC DEFAULT(0), STAFF_WORK_CODE TEXT)";
    public static String CREATE_TABLE_UNDER_STAFF_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLUNDERSTAFFMASTER+" (D_STAFF_CODE TEXT, Parent_Type TEXT, Parent_HQ_Name TEXT, Parent_HQ_Code TEXT, Parent_Desig TEXT, Parent_Name TEXT, Parent_Code TEXT, Staff_Type TEXT, Staff_Desig TEXT, Staff_HQ_Name TEXT, Staff_HQ_Code TEXT, Staff_Name TEXT, Staff_Code TEXT, Staff_Desig_Short TEXT, Staff_Div_Short TEXT, RowSlctdFull NUMERIC DEFAULT(0), STAFF_WORK_CODE TEXT)";
    /**
     * IS_COMPLETED is NUMERIC while GIFT_QTY is TEXT, so quantities are strings. The four
     * ITEM_NAME slots default to an empty string.
     */
    public static String CREATE_TABLE_STAFF_WORK_CHEMISTS = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKCHEMISTS+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, ITEM_NAME1 TEXT DEFAULT '', ITEM_NAME2 TEXT DEFAULT '', ITEM_NAME3 TEXT DEFAULT '', ITEM_NAME4 TEXT DEFAULT '', GIFT_ITEM_CODE TEXT, GIFT_QTY TEXT, CHEMIST_CODE TEXT, IS_COMPLETED NUMERIC)";
    /**
     * ROW_SEL_FULL defaults to 0 and IS_COMPLETED is NUMERIC. CATEGORY_CODE and CALLREMARKS
     * default to an empty string, so unset values are '' rather than NULL.
     */
    public static String CREATE_TABLE_STAFF_WORK_DOCTORS = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKDOCTORS+" (D_STAFF_CODE TEXT, MR_STAFF_CODE TEXT, CATEGORY_CODE TEXT DEFAULT '', TERRITORY_CODE TEXT, CALLREMARKS TEXT DEFAULT '', T_CODE TEXT, STAFF_WORK_CODE TEXT, PARTY_CODE TEXT, MORN_EVE TEXT, DR_BUSINESS TEXT, IS_COMPLETED NUMERIC, ROW_SEL_FULL NUMERIC DEFAULT(0))";
    public static String CREATE_TABLE_STAFF_WORK_DOCTORS_ITEM = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKDOCTORSITEM+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, STAFF_WORK_DOCTOR_CODE TEXT, ITEM_CODE TEXT, ITEM_QTY TEXT, GIFT_ITEM_CODE TEXT, GIFT_QTY TEXT, T_REMARKS TEXT DEFAULT '', PTS TEXT DEFAULT '', AMOUNT TEXT DEFAULT '', MRP TEXT DEFAULT '', PTR TEXT DEFAULT '')";
    /**
     * Unlike its neighbours, this uses CREATE TABLE without IF NOT EXISTS, so executing it when
     * tblStaffWorkDoctorsPItem already exists raises an error.
     */
    public static String CREATE_TABLE_STAFF_WORK_DOCTORS_PITEM = "CREATE TABLE "+DB_TBLSTAFFWORKDOCTORSPITEM+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, T_CODE TEXT, P_ITEM_CODE TEXT)";
    public static String CREATE_TABLE_STAFF_WORK_DOCTORS_WORK_WITH = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKDOCTORSWORKWITH+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, STAFF_WORK_DOCTORS_CODE TEXT, STAFF_CODE TEXT)";
    /**
     * Declares NUMERIC for DAY_STATUS, HQ_TYPE, VISIT_DR_CHEM, IS_LEAVE, IS_WORKING_DAY,
     * IS_COMPLETED and IS_NEW_ROUTE, and TEXT for IS_WEEKLY_OFF and IS_HOLIDAY. DAY_STATUS_OTHER,
     * HOLIDAY_NAME, REMARKS, CHANGE_REASON and APPHOSTNAME default to an empty string.
     */
    public static String CREATE_TABLE_STAFF_WORK_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKMASTER+" (D_STAFF_CODE TEXT, T_CODE TEXT, STAFF_CODE TEXT, DAY_STATUS NUMERIC, DAY_STATUS_OTHER TEXT DEFAULT '', V_DATE TEXT, FROM_STATION TEXT, SUBMISSION_DATE TEXT, HQ_TYPE NUMERIC, SUBMISSION_TIME TEXT, HQ_CODE TEXT, DESIG_CODE TEXT,VISIT_DR_CHEM NUMERIC, IS_WEEKLY_OFF TEXT, IS_LEAVE NUMERIC, IS_HOLIDAY TEXT, IS_WORKING_DAY NUMERIC, HOLIDAY_NAME TEXT DEFAULT '', REMARKS TEXT DEFAULT '', CHANGE_REASON TEXT DEFAULT '', IS_COMPLETED NUMERIC, APPHOSTNAME TEXT DEFAULT '', APPUSERNAME TEXT, COMP_DIV_CODE TEXT, IS_NEW_ROUTE NUMERIC)";
    public static String CREATE_TABLE_STAFF_WORK_PERFORMANCE = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKPERFORMANCE+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, PERFORMANCE_TYPE_CODE TEXT, MARKS TEXT, REMARKS TEXT DEFAULT '', STAFF_CODE TEXT)";
    /**
     * OVERNIGHT and IS_NEW_ROUTE are NUMERIC, while DISTANCE and SEQ_NO are TEXT. Summing or
     * sorting distances therefore relies on SQLite converting text to numbers, or on an explicit
     * CAST.
     */
    public static String CREATE_TABLE_STAFF_WORK_ROUTE = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKROUTE+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, FROM_STATION TEXT, OVERNIGHT NUMERIC, DISTANCE TEXT, FROM_STATION_NEW TEXT, TO_STATION_NEW TEXT, SEQ_NO TEXT, IS_NEW_ROUTE NUMERIC)";
    /**
     * Qoh, Temp_Qoh and Original_Qoh default to the text '0', while Selected defaults to the
     * number 0. A new stock row starts with zero quantity and unselected.
     */
    public static String CREATE_TABLE_STAFF_WORK_STOCK = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKSTOCK+" (Staff_Code TEXT, Item_Code TEXT, Item_Name TEXT, Pack TEXT, Item_Type TEXT, Qoh TEXT DEFAULT('0'), Temp_Qoh TEXT DEFAULT('0'), Original_Qoh TEXT DEFAULT('0'), Selected NUMERIC DEFAULT(0))";
    /**
     * OVERNIGHT and RowSlctdFull both default to 0. Staff_Name and Division are stored on each
     * territory row.
     */
    public static String CREATE_TABLE_TERRITORY_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLTERRITORYMASTER+" (D_STAFF_CODE TEXT, Staff_Code TEXT, TerrT_Code TEXT, TerrT_Name TEXT, HQ_Code TEXT, HQ_Name TEXT, OVERNIGHT NUMERIC DEFAULT(0), RowSlctdFull NUMERIC DEFAULT(0), Staff_Name TEXT, Division TEXT)";
    public static String CREATE_TABLE_STAFF_WORK_TERRITORIES = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFWORKTERRITORIES+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, HQ_TYPE NUMERIC, TERRITORY_CODE TEXT, OVERNIGHT NUMERIC, IS_COMPLETED NUMERIC, STAFF_CODE TEXT, TERRITORIES TEXT)";
    /**
     * The isLeave, isHoliday, isWorkingDay, isWeeklyOff, isAdminDay, HQ_Type and Member_Count
     * columns are NUMERIC. Everything else, dates and codes included, is TEXT.
     */
    public static String CREATE_TABLE_TOUR_PLAN = "CREATE TABLE IF NOT EXISTS "+DB_TBLTOURPLAN+" (Staff_Code TEXT, V_Date TEXT, Objective TEXT, Town TEXT, Remarks TEXT, isLeave NUMERIC, isHoliday NUMERIC, isWorkingDay NUMERIC, isWeeklyOff NUMERIC, Holiday_Name TEXT, HQ_Type NUMERIC, From_Station TEXT, To_Station TEXT, Route_Code TEXT, Activity_Code TEXT, Meeting_Staff_Code TEXT, Joint_Staff_Code TEXT, Member_Count NUMERIC, Other_Member TEXT, isAdminDay NUMERIC, T_Customer TEXT, T_Retailer TEXT, Vet_Route_Code TEXT)";
    public static String CREATE_TABLE_CONTACT_US = "CREATE TABLE IF NOT EXISTS "+DB_TBLCONTACTUS+" (Division TEXT, Contact_Person TEXT, Mobile_No TEXT, Phone_No TEXT, Email TEXT, Disp_Seq NUMERIC)";
    public static String CREATE_TABLE_CHANGE_TP_REASON = "CREATE TABLE IF NOT EXISTS "+DB_TBLCHANGETPREASON+" (STAFFCODE TEXT, Reason_Code TEXT, Reason TEXT, Selected NUMERIC DEFAULT(0))";
    public static String CREATE_TABLE_CHEMIST = "CREATE TABLE IF NOT EXISTS "+DB_TBLCHEMIST+" (STAFF_CODE TEXT, PARTY_CODE TEXT, PARTY_NAME TEXT, TERRITORY_CODE TEXT, TERRITORY_NAME TEXT, HQ_CODE TEXT, HQ_NAME TEXT, SEX TEXT, MOBILE_NO TEXT, EMAIL TEXT, ADDRESS TEXT, LANDMARK TEXT, CONTACT_PERSON TEXT)";
    /**
     * _id is a plain INTEGER column, not a primary key. SQLite does not fill it on insert and does
     * not stop two rows from sharing a value.
     */
    public static String CREATE_TABLE_ITEM_ORDER = "CREATE TABLE IF NOT EXISTS "+DB_TBLITEMORDER+" (_id INTEGER, Item_Code TEXT, Item_Name TEXT, Pack TEXT, MRP TEXT, PTS TEXT)";
    /**
     * D_ACTIVITY_TYPE_CODE, D_COMPLETED and D_DCR_COMPLETE are INTEGER. D_OVERNIGHT defaults to
     * the text '0', and D_SELECTED_TERRITORY and D_CHANGE_TP_REASON default to an empty string.
     */
    public static String CREATE_TABLE_DCR_ENTRY = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRENTRY+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, D_DCR_DATE TEXT, D_ACTIVITY TEXT, D_ACTIVITY_TYPE_CODE INTEGER, D_WORK_WITH_MR_CODE TEXT, D_WORK_WITH_MGR_CODE TEXT, D_WORK_WITH_MR TEXT, D_WORK_WITH_MGR TEXT, D_TERRITORY TEXT, D_TERRITORY_CODE TEXT, D_OVERNIGHT TEXT DEFAULT('0'), D_FROM_STATION TEXT, D_FROM_STATION_CODE TEXT, D_SELECTED_TERRITORY TEXT DEFAULT '', D_VISIT_TYPE TEXT, D_REMARKS TEXT, D_CHANGE_TP_REASON TEXT DEFAULT '', D_COMPLETED INTEGER, D_DCR_COMPLETE INTEGER, D_TERRITORY_CODE_WITH_MR_CODE TEXT)";
    public static String CREATE_TABLE_DCR_SELECT_PARTY = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRSELECTPARTY+" (D_STAFF_CODE TEXT, Staff_Code TEXT, STAFF_WORK_CODE TEXT, D_PARTY_CODE TEXT, D_TERRITORY_CODE TEXT, D_PERIOD TEXT, D_ROW_SEL_FULL NUMERIC DEFAULT(0), D_COMPLETED INTEGER)";
    /**
     * Holds two pitching items, five sample slots and five gift slots, each slot split into name,
     * code and quantity columns. A call with a sixth sample or gift has no slot to go into.
     */
    public static String CREATE_TABLE_DCR_DISTRIBUTION = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRDISTRIBUTION+" (D_STAFF_CODE TEXT, STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, D_PARTY_NAME TEXT, D_PARTY_CODE TEXT, D_PERIOD TEXT, D_ADDRESS TEXT, D_LAST_VISIT TEXT, D_LAST_BUSINESS TEXT, D_WORK_WITH TEXT, D_WORK_WITH_CODE TEXT, D_WORK_WITH_ORIGINAL_CODE TEXT, D_REMARKS TEXT, D_PITCHING_ITEM_1 TEXT, D_PITCHING_ITEM_2 TEXT, D_SAMPLE_ITEM_1 TEXT, D_SAMPLE_ITEM_2 TEXT, D_SAMPLE_ITEM_3 TEXT, D_SAMPLE_ITEM_4 TEXT, D_SAMPLE_ITEM_5 TEXT, D_SAMPLE_ITEM_CODE_1 TEXT, D_SAMPLE_ITEM_CODE_2 TEXT, D_SAMPLE_ITEM_CODE_3 TEXT, D_SAMPLE_ITEM_CODE_4 TEXT, D_SAMPLE_ITEM_CODE_5 TEXT, D_SAMPLE_ITEM_QTY_1 TEXT, D_SAMPLE_ITEM_QTY_2 TEXT, D_SAMPLE_ITEM_QTY_3 TEXT, D_SAMPLE_ITEM_QTY_4 TEXT, D_SAMPLE_ITEM_QTY_5 TEXT, D_GIFT_ITEM_1 TEXT, D_GIFT_ITEM_2 TEXT, D_GIFT_ITEM_3 TEXT, D_GIFT_ITEM_4 TEXT, D_GIFT_ITEM_5 TEXT, D_GIFT_ITEM_CODE_1 TEXT, D_GIFT_ITEM_CODE_2 TEXT, D_GIFT_ITEM_CODE_3 TEXT, D_GIFT_ITEM_CODE_4 TEXT, D_GIFT_ITEM_CODE_5 TEXT, D_GIFT_ITEM_QTY_1 TEXT, D_GIFT_ITEM_QTY_2 TEXT, D_GIFT_ITEM_QTY_3 TEXT, D_GIFT_ITEM_QTY_4 TEXT, D_GIFT_ITEM_QTY_5 TEXT, D_COMPLETED INTEGER)";
    /**
     * tblDcrChemist, tblDcrPerformance, tblDcrProvideOrder and tblDcrProvideOrderItem each take
     * D_ID as INTEGER PRIMARY KEY AUTOINCREMENT, so inserts can leave D_ID out and receive a new
     * number.
     */
    public static String CREATE_TABLE_DCR_CHEMIST = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRCHEMIST+" (D_ID INTEGER PRIMARY KEY AUTOINCREMENT, D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, D_CHEMIST_CODE TEXT, D_CHEMIST_NAME TEXT, D_COMPETITOR_1 TEXT, D_COMPETITOR_2 TEXT, D_COMPETITOR_3 TEXT, D_COMPETITOR_4 TEXT, D_ITEM_NAME TEXT, D_ITEM_CODE TEXT, D_ITEM_QTY TEXT, D_COMPLETED INTEGER)";
    public static String CREATE_TABLE_DCR_PERFORMANCE = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRPERFORMANCE+" (D_ID INTEGER PRIMARY KEY AUTOINCREMENT, D_STAFF_CODE TEXT, D_MR_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, D_PERFORMANCE_TYPE TEXT, D_PERFORMANCE_TYPE_CODE TEXT, D_MARKS TEXT, D_REMARKS TEXT, D_COMPLETED INTEGER)";
    public static String CREATE_TABLE_DCR_PROVIDE_ORDER = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRPROVIDEORDER+" (D_ID INTEGER PRIMARY KEY AUTOINCREMENT, D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, D_PARTY_NAME TEXT, D_PARTY_CODE TEXT, D_ADDRESS TEXT, D_LAST_VISIT TEXT, D_CATEGORY TEXT, D_LAST_BUSINESS TEXT, D_CURRENT_BUSINESS TEXT, D_GIFT TEXT, D_GIFT_ITEM_CODE TEXT, D_GIFT_QTY TEXT, D_REMARKS TEXT, D_WORK_WITH TEXT, D_WORK_WITH_CODE TEXT, D_TOTAL_POB TEXT, D_COMPLETED INTEGER)";
    public static String CREATE_TABLE_DCR_PROVIDE_ORDER_ITEM = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRPROVIDEORDERITEM+" (D_ID INTEGER PRIMARY KEY AUTOINCREMENT, D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, D_PARTY_CODE TEXT, D_ITEM_CODE TEXT, D_ITEM_NAME TEXT, D_PACK TEXT, D_MRP TEXT, D_PTS TEXT, D_QTY TEXT, D_AMOUNT TEXT, D_COMPLETED INTEGER)";
    /**
     * ID is the autoincrement key. D_GIVEN_QTY and D_FROM_PAGE are NUMERIC, so quantities here are
     * numbers, unlike the TEXT quantities elsewhere.
     */
    public static String CREATE_TABLE_GIFT_ITEM_STOCK = "CREATE TABLE IF NOT EXISTS "+DB_TBLGIFTITEMSTOCK+" (ID INTEGER PRIMARY KEY AUTOINCREMENT, D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, D_PARTY_CODE TEXT, D_ITEM_CODE TEXT, D_ITEM_TYPE TEXT, D_GIVEN_QTY NUMERIC, D_FROM_PAGE NUMERIC)";
    /**
     * D_TOTAL_ITEM_STOCK and D_ITEM_STOCK default to 0. D_MONTH_YEAR is TEXT, so month matching is
     * exact string equality.
     */
    public static String CREATE_TABLE_DCR_ITEM_STOCK = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRITEMSTOCK+" (D_STAFF_CODE TEXT, STAFF_WORK_CODE TEXT, D_PARTY_CODE TEXT, D_ITEM_CODE TEXT, D_MONTH_YEAR TEXT, D_TOTAL_ITEM_STOCK NUMERIC DEFAULT(0), D_ITEM_STOCK NUMERIC DEFAULT(0))";
    public static String CREATE_TABLE_DUPLICATE_ITEM = "CREATE TABLE IF NOT EXISTS "+DB_TBLDUPLICATEITEM+" (D_STAFF_CODE TEXT, D_PARTY_CODE TEXT, D_PARTY_NAME TEXT, D_ITEM_CODE TEXT, D_ITEM_NAME TEXT, D_LAST_UPDATE_TIME TEXT)";
    public static String CREATE_TABLE_SO_PLANT = "CREATE TABLE IF NOT EXISTS "+DB_TBLPLANT+" (D_STAFF_CODE TEXT, SO_DIVISION TEXT, SO_PLANT_CODE TEXT, SO_PLANT_NAME TEXT)";
    public static String CREATE_TABLE_SO_STOCKIST = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTOCKIST+" (D_STAFF_CODE TEXT, SO_HQ_NAME TEXT, SO_T_ADDRESS TEXT, SO_T_CODE TEXT, SO_T_NAME TEXT)";
    public static String CREATE_TABLE_SO_MATERIAL = "CREATE TABLE IF NOT EXISTS "+DB_TBLMATERIAL+" (D_STAFF_CODE TEXT, SO_MATERIAL_T_CODE TEXT, SO_MATERIAL_T_NAME TEXT, SO_DIVISION_CODE TEXT, SO_PACK TEXT)";
    public static String CREATE_TABLE_SO_SCHEME = "CREATE TABLE IF NOT EXISTS "+DB_TBLSCHEME+" (D_STAFF_CODE TEXT, SO_SCHEME_CODE TEXT, SO_SCHEME_DESCR TEXT, SO_SCHEME_MATERIAL_CODE TEXT, SO_SCHEME_QTY TEXT, SO_SCHEME_BONUS_QTY TEXT, SO_SCHEME_MIN_QTY TEXT, SO_SCHEME_MIN_BONUS_QTY TEXT)";
    /**
     * SO_ID is the autoincrement key, and SO_QTY and SO_LAST_UPDATE_DATE are TEXT. The SO_ fields
     * after the CREATE strings hold these column names.
     */
    public static String CREATE_TABLE_SALES_ORDER = "CREATE TABLE IF NOT EXISTS "+DB_TBLSALESORDER+" (SO_ID INTEGER PRIMARY KEY AUTOINCREMENT, D_STAFF_CODE TEXT, SO_ORDER_DATE TEXT, SO_LOCATION TEXT, SO_PLANT_CODE TEXT, SO_PARTY_NAME TEXT, SO_STOCKIST_CODE TEXT, SO_REF_NO TEXT, SO_ITEM_CODE TEXT, SO_SCHEME_CODE TEXT, SO_SCHEME_DESCR TEXT, SO_QTY TEXT, SO_LAST_UPDATE_DATE TEXT)";
    public static String CREATE_TABLE_STAY_STATION = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAYSTATION+" (D_STAFF_CODE TEXT, Station_Code TEXT, Station_Name TEXT)";
    public static String CREATE_TABLE_PUSH_NOTIFICATION = "CREATE TABLE IF NOT EXISTS "+DB_TBLPUSHNOTIFICATION+" (PUSH_MESSAGE TEXT, MESSAGE_TIME TEXT)";
    /**
     * Evaluates to CREATE TABLE IF NOT EXISTS item_prd_detail(ITEM_CODE INTEGER,ITEM_NAME
     * TEXT,ITEM_PACK TEXT,ITEM_SEGMENT TEXT,T_MRP TEXT,T_USP TEXT,T_USES TEXT,T_DESC
     * TEXT,ITEM_DIVISION TEXT,T_FILE_NAME TEXT). ITEM_CODE is the only INTEGER column and carries
     * no key constraint, so the same code can be inserted twice.
     */
    public static String CREATE_TABLE_ITEM_PRD_DETAIL = "CREATE TABLE IF NOT EXISTS "+DB_TABLE_ITEM_PRD_DETAIL+"("+PRODUCT_ITEM_CODE+" INTEGER,"+ PRODUCT_ITEM_NAME +
            " TEXT,"+ PRODUCT_ITEM_PACK +" TEXT,"+ PRODUCT_ITEM_SEGMENT +" TEXT,"+T_MRP+" TEXT,"+T_USP+
            " TEXT,"+ T_USES +" TEXT,"+ T_DESC +" TEXT,"+PRODUCT_ITEM_DIVISION +" TEXT,"+T_FILE_NAME+" TEXT)";
    /**
     * Evaluates to CREATE TABLE IF NOT EXISTS staff_work_compact(SEQ_NO INTEGER PRIMARY KEY
     * AUTOINCREMENT,STAFF_WORK_CODE TEXT,T_NAME TEXT,T_AGE TEXT, ... ,IS_PAID TEXT,T_REMARK
     * TEXT,TEST_NAME TEXT). T_AGE and T_REVENUE are TEXT, so an age of 9 sorts after 10.
     */
    public static String CREATE_TABLE_PATIENT_RECORD = "CREATE TABLE IF NOT EXISTS " +DB_TABLE_PATIENT_RECORD + "("+T_SEQ_NO+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            T_STAFF_WORK_CODE +" TEXT,"+T_NAME+" TEXT,"+ T_AGE+" TEXT,"+ T_GENDER +" TEXT,"+ T_ADDRESS +" TEXT,"+ T_MOBILE +
            " TEXT,"+ T_PATHTEST +" TEXT,"+ T_EMAIL +" TEXT,"+ T_REVENUE +" TEXT,"+ IS_PAID +" TEXT,"+ T_REMARK +" TEXT," +
            ""+ TEST_NAME +" TEXT)";
    public static String CREATE_TABLE_P_ITEMS = "CREATE TABLE IF NOT EXISTS "+DB_TBLPITEM+" (BRANDCODE TEXT, STAFFCODE TEXT, BRANDNAME TEXT)";
    /**
     * Every column is TEXT, holding the staff's own code, name, HQ and designation, then the
     * manager's code, name, designation, HQ and designation type.
     */
    public static String CREATE_TABLE_STAFF_MASTER_DCR = "CREATE TABLE IF NOT EXISTS "+DB_TBLSTAFFMASTERDCR+" (STAFFCODE TEXT, STAFFNAME TEXT, HQCODE TEXT, HQNAME TEXT, DESIGNAME TEXT, DESIGTYPE TEXT, DESIGSHORTNAME TEXT, DIVSHORTNAME TEXT, MGRCODE TEXT, MGRNAME TEXT, MGRDESIG TEXT, MGRHQCODE TEXT, MGRHQNAME TEXT, MGRDESIGTYPE TEXT)";
    public static String CREATE_TABLE_AREA_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLAREAMASTER+" (STAFFCODE TEXT, STAFFNAME TEXT, AREACODE TEXT, AREANAME TEXT, HQCODE TEXT, HQNAME TEXT, DIVISION TEXT, HQTYPE TEXT)";
    public static String CREATE_TABLE_ITEM_DCR_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLITEMDCRMASTER+" (STAFFCODE TEXT, ITEMCODE TEXT, ITEMNAME TEXT, ITEMTYPE TEXT, PACK TEXT, QTY TEXT, MRP TEXT, PTS TEXT, PTR TEXT)";
    public static String CREATE_TABLE_CONFIG_DCR_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLCONFIGDCRMASTER+" (STAFFCODE TEXT, VARNAME TEXT, DEFINEDDATE TEXT, DEFINEDVAL TEXT)";
    /**
     * All of its columns are TEXT, including flags such as ISTOP, FLAG_CNF and CAN_EDIT, so a true
     * value is stored as a string.
     */
    public static String CREATE_TABLE_PARTY_DCR_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLPARTYDCRMASTER+" (STAFFCODE TEXT, STAFFNAME TEXT, PARTYCODE TEXT, PARTYNAME TEXT, AREACODE TEXT, AREANAME TEXT, SPECNAME TEXT, SPECCATG TEXT, QUALNAME TEXT, CATGNAME TEXT, PARTYTYPE TEXT, TYPENAME TEXT, ISTOP TEXT, RXITEM TEXT, PREFIX TEXT, ADDRESS TEXT, MOBILE TEXT, HQ TEXT, HQCODE TEXT, CHEMIST1 TEXT, CHEMIST2 TEXT, CHEMIST3 TEXT, RXITEM1 TEXT, RXITEM2 TEXT, RXITEM3 TEXT, RXITEM4 TEXT, LASTVISIT TEXT, POTENTIAL TEXT, POTCODE TEXT, SUPPORT TEXT, QUAL_CODE TEXT, SPEC_CODE TEXT, FLAG_CNF TEXT, CAN_EDIT TEXT, LASTSUPPORT TEXT)";
    /**
     * STATUS, DCRLOCK, DCRCALL, SAMPLE and ITEM are NUMERIC, and the codes, dates and names are
     * TEXT. REMARKS here is the column that DCRREMARKS names.
     */
    public static String CREATE_TABLE_MONTH_DCR_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLMONTHDCRMASTER+" (DCRCODE TEXT, DCRDAYCODE TEXT, STAFFCODE TEXT, DCRDATE TEXT, ACTCODE TEXT, ACTNAME TEXT, HOLIDAYCODE TEXT, HOLIDAYNAME TEXT, REMARKS TEXT, STATUS NUMERIC, STATUSNAME TEXT, DCRLOCK NUMERIC, DCRCALL NUMERIC, SAMPLE NUMERIC, ITEM NUMERIC)";
    public static String CREATE_TABLE_MEETING_HQ_DCR_MASTER = "CREATE TABLE IF NOT EXISTS "+DB_TBLMETINGDCRMASTER+" (HQCODE TEXT, HQNAME TEXT)";
    public static String CREATE_TABLE_DCRPERFORMANCE_TYPE = "CREATE TABLE IF NOT EXISTS "+DB_TBLDCRPERFORMANCETYPE+" (PERFORMANCECODE TEXT, PERFORMANCENAME TEXT, DIVGROUPCODE NUMERIC)";
    public static String CREATE_TABLE_DCRQUAL = "CREATE TABLE IF NOT EXISTS "+DB_TBLQUAL+" (QUALCODE TEXT, QUALNAME TEXT, ACTIVE NUMERIC)";
    public static String CREATE_TABLE_DCRSPEC = "CREATE TABLE IF NOT EXISTS "+DB_TBLSPEC+" (SPECCODE TEXT, SPECNAME TEXT, SPECCATG TEXT, ACTIVE NUMERIC)";
    public static String CREATE_TABLE_DCRPOTENTIAL = "CREATE TABLE IF NOT EXISTS "+DB_TBLPOTENTIAL+" (SLABCODE TEXT, SLAB TEXT, CATGCODE TEXT)";
    /**
     * PRIMARY KEY (TCODE) makes TCODE unique. A second insert of the same TCODE fails with a
     * constraint error unless the statement uses a conflict clause such as INSERT OR REPLACE.
     */
    public static String CREATE_TABLE_READMESSAGE = "CREATE TABLE IF NOT EXISTS "+DB_TBLREADMESSAGE+" (TCODE TEXT, FROMDATE TEXT, TODATE TEXT, PRIMARY KEY (TCODE))";
    /**
     * MDFCODE matches MDFDCODE, and ISACTIVE is TEXT here, matching ISACTIVEREMARK. The same
     * identifier is NUMERIC in tblLogin.
     */
    public static String CREATE_TABLE_DCRREMARKS = "CREATE TABLE IF NOT EXISTS "+DB_TBLREMARKS+" (REMARKCODE TEXT, REMARKNAME TEXT, CRTCODE TEXT, MDFCODE TEXT, ISACTIVE  TEXT)";

    /**
     * Each SO_ field from here on names a column used by tblPlant, tblStockist, tblMaterial,
     * tblScheme or tblSalesOrder. Those statements spell the names literally rather than joining
     * these fields.
     */
    public static String SO_DIVISION = "SO_DIVISION";
    public static String SO_PLANT_CODE = "SO_PLANT_CODE";
    public static String SO_PLANT_NAME = "SO_PLANT_NAME";
    public static String SO_HQ_NAME = "SO_HQ_NAME";
    public static String SO_T_ADDRESS = "SO_T_ADDRESS";
    public static String SO_T_CODE = "SO_T_CODE";
    public static String SO_T_NAME = "SO_T_NAME";
    public static String SO_DIVISION_CODE = "SO_DIVISION_CODE";
    public static String SO_PACK = "SO_PACK";
    public static String SO_MATERIAL_T_CODE = "SO_MATERIAL_T_CODE";
    public static String SO_MATERIAL_T_NAME = "SO_MATERIAL_T_NAME";
    public static String SO_SCHEME_CODE = "SO_SCHEME_CODE";
    public static String SO_SCHEME_DESCR = "SO_SCHEME_DESCR";
    public static String SO_SCHEME_MATERIAL_CODE = "SO_SCHEME_MATERIAL_CODE";
    public static String SO_SCHEME_QTY = "SO_SCHEME_QTY";
    public static String SO_SCHEME_BONUS_QTY = "SO_SCHEME_BONUS_QTY";
    public static String SO_SCHEME_MIN_QTY = "SO_SCHEME_MIN_QTY";
    public static String SO_SCHEME_MIN_BONUS_QTY = "SO_SCHEME_MIN_BONUS_QTY";
    public static String SO_ID = "SO_ID";
    public static String SO_ORDER_DATE = "SO_ORDER_DATE";
    public static String SO_LOCATION = "SO_LOCATION";
    public static String SO_PARTY_NAME = "SO_PARTY_NAME";
    public static String SO_REF_NO = "SO_REF_NO";
    public static String SO_QTY = "SO_QTY";
    public static String SO_STOCKIST_CODE = "SO_STOCKIST_CODE";
    public static String SO_ITEM_NAME = "SO_ITEM_NAME";
    public static String SO_ITEM_CODE = "SO_ITEM_CODE";
    public static String SO_LAST_UPDATE_DATE = "SO_LAST_UPDATE_DATE";
    /**
     * D_STAFF_CODE is declared by most tables above that are not tour, dashboard or DCR master
     * tables. The other D_ names belong to the DCR entry, party, distribution, chemist,
     * performance, order and stock tables.
     */
    public static String D_STAFF_CODE = "D_STAFF_CODE";
    public static String D_DCR_DATE = "D_DCR_DATE";
    public static String D_ACTIVITY = "D_ACTIVITY";
    public static String D_ACTIVITY_TYPE_CODE = "D_ACTIVITY_TYPE_CODE";
    public static String D_WORK_WITH_MR = "D_WORK_WITH_MR";
    public static String D_WORK_WITH_MR_CODE = "D_WORK_WITH_MR_CODE";
    public static String D_WORK_WITH_MGR = "D_WORK_WITH_MGR";
    public static String D_WORK_WITH_MGR_CODE = "D_WORK_WITH_MGR_CODE";
    public static String D_TERRITORY = "D_TERRITORY";
    public static String D_OVERNIGHT = "D_OVERNIGHT";
    public static String D_SELECTED_TERRITORY = "D_SELECTED_TERRITORY";
    public static String D_VISIT_TYPE = "D_VISIT_TYPE";
    public static String D_REMARKS = "D_REMARKS";
    public static String D_CHANGE_TP_REASON = "D_CHANGE_TP_REASON";
    public static String D_FROM_STATION = "D_FROM_STATION";
    public static String D_FROM_STATION_CODE = "D_FROM_STATION_CODE";
    public static String D_PARTY_CODE = "D_PARTY_CODE";
    public static String D_MONTH_YEAR = "D_MONTH_YEAR";
    public static String D_ITEM_STOCK = "D_ITEM_STOCK";
    public static String D_TOTAL_ITEM_STOCK = "D_TOTAL_ITEM_STOCK";
    public static String D_TERRITORY_CODE = "D_TERRITORY_CODE";
    public static String D_PERIOD = "D_PERIOD";
    public static String D_ROW_SEL_FULL = "D_ROW_SEL_FULL";
    public static String D_PARTY_NAME = "D_PARTY_NAME";
    public static String D_ADDRESS = "D_ADDRESS";
    public static String D_LAST_VISIT = "D_LAST_VISIT";
    public static String D_CATEGORY = "D_CATEGORY";
    public static String D_LAST_BUSINESS = "D_LAST_BUSINESS";
    public static String D_CURRENT_BUSINESS = "D_CURRENT_BUSINESS";
    public static String D_WORK_WITH = "D_WORK_WITH";
    public static String D_WORK_WITH_CODE = "D_WORK_WITH_CODE";
    public static String D_WORK_WITH_ORIGINAL_CODE = "D_WORK_WITH_ORIGINAL_CODE";
    public static String D_TOTAL_POB = "D_TOTAL_POB";
    public static String D_GIFT = "D_GIFT";
    public static String D_GIFT_ITEM_CODE = "D_GIFT_ITEM_CODE";
    public static String D_GIFT_QTY = "D_GIFT_QTY";
    /**
     * The numbered D_ fields map one to one onto the tblDcrDistribution slot columns. Index 1 to 5
     * exists for samples and gifts, but only 1 and 2 for pitching items.
     */
    public static String D_PITCHING_ITEM_1 = "D_PITCHING_ITEM_1";
    public static String D_PITCHING_ITEM_2 = "D_PITCHING_ITEM_2";
    public static String D_SAMPLE_ITEM_1 = "D_SAMPLE_ITEM_1";
    public static String D_SAMPLE_ITEM_2 = "D_SAMPLE_ITEM_2";
    public static String D_SAMPLE_ITEM_3 = "D_SAMPLE_ITEM_3";
    public static String D_SAMPLE_ITEM_4 = "D_SAMPLE_ITEM_4";
    public static String D_SAMPLE_ITEM_5 = "D_SAMPLE_ITEM_5";
    public static String D_SAMPLE_ITEM_CODE_1 = "D_SAMPLE_ITEM_CODE_1";
    public static String D_SAMPLE_ITEM_CODE_2 = "D_SAMPLE_ITEM_CODE_2";
    public static String D_SAMPLE_ITEM_CODE_3 = "D_SAMPLE_ITEM_CODE_3";
    public static String D_SAMPLE_ITEM_CODE_4 = "D_SAMPLE_ITEM_CODE_4";
    public static String D_SAMPLE_ITEM_CODE_5 = "D_SAMPLE_ITEM_CODE_5";
    public static String D_SAMPLE_ITEM_QTY_1 = "D_SAMPLE_ITEM_QTY_1";
    public static String D_SAMPLE_ITEM_QTY_2 = "D_SAMPLE_ITEM_QTY_2";
    public static String D_SAMPLE_ITEM_QTY_3 = "D_SAMPLE_ITEM_QTY_3";
    public static String D_SAMPLE_ITEM_QTY_4 = "D_SAMPLE_ITEM_QTY_4";
    public static String D_SAMPLE_ITEM_QTY_5 = "D_SAMPLE_ITEM_QTY_5";
    public static String D_GIFT_ITEM_1 = "D_GIFT_ITEM_1";
    public static String D_GIFT_ITEM_2 = "D_GIFT_ITEM_2";
    public static String D_GIFT_ITEM_3 = "D_GIFT_ITEM_3";
    public static String D_GIFT_ITEM_4 = "D_GIFT_ITEM_4";
    public static String D_GIFT_ITEM_5 = "D_GIFT_ITEM_5";
    public static String D_GIFT_ITEM_CODE_1 = "D_GIFT_ITEM_CODE_1";
    public static String D_GIFT_ITEM_CODE_2 = "D_GIFT_ITEM_CODE_2";
    public static String D_GIFT_ITEM_CODE_3 = "D_GIFT_ITEM_CODE_3";
    public static String D_GIFT_ITEM_CODE_4 = "D_GIFT_ITEM_CODE_4";
    public static String D_GIFT_ITEM_CODE_5 = "D_GIFT_ITEM_CODE_5";
    public static String D_GIFT_ITEM_QTY_1 = "D_GIFT_ITEM_QTY_1";
    public static String D_GIFT_ITEM_QTY_2 = "D_GIFT_ITEM_QTY_2";
    public static String D_GIFT_ITEM_QTY_3 = "D_GIFT_ITEM_QTY_3";
    public static String D_GIFT_ITEM_QTY_4 = "D_GIFT_ITEM_QTY_4";
    public static String D_GIFT_ITEM_QTY_5 = "D_GIFT_ITEM_QTY_5";
    /**
     * Autoincrement key of the four D_ID tables. Inserts normally leave it out.
     */
    public static String D_ID = "D_ID";
    public static String D_CHEMIST_CODE = "D_CHEMIST_CODE";
    public static String D_CHEMIST_NAME = "D_CHEMIST_NAME";
    public static String D_COMPETITOR_1 = "D_COMPETITOR_1";
    public static String D_COMPETITOR_2 = "D_COMPETITOR_2";
    public static String D_COMPETITOR_3 = "D_COMPETITOR_3";
    public static String D_COMPETITOR_4 = "D_COMPETITOR_4";
    public static String D_COMPETITOR_5 = "D_COMPETITOR_5";
    public static String D_ITEM_NAME = "D_ITEM_NAME";
    public static String D_ITEM_CODE = "D_ITEM_CODE";
    public static String D_ITEM_TYPE = "D_ITEM_TYPE";
    public static String D_ITEM_QTY = "D_ITEM_QTY";
    public static String D_PERFORMANCE_TYPE = "D_PERFORMANCE_TYPE";
    public static String D_MR_STAFF_CODE = "D_MR_STAFF_CODE";
    public static String D_PERFORMANCE_TYPE_CODE = "D_PERFORMANCE_TYPE_CODE";
    public static String D_MARKS = "D_MARKS";
    public static String D_PACK = "D_PACK";
    public static String D_MRP = "D_MRP";
    public static String D_PTS = "D_PTS";
    public static String D_QTY = "D_QTY";
    public static String D_AMOUNT = "D_AMOUNT";
    /**
     * D_COMPLETED appears in every DCR detail table, while D_DCR_COMPLETE appears only in
     * tblDcrEntry. Both are INTEGER there.
     */
    public static String D_COMPLETED = "D_COMPLETED";
    public static String D_DCR_COMPLETE = "D_DCR_COMPLETE";
    public static String D_GIVEN_QTY = "D_GIVEN_QTY";
    /**
     * D_FROM_PAGE is a NUMERIC column of tblGiftItemStock, stored beside D_GIVEN_QTY for each item
     * row.
     */
    public static String D_FROM_PAGE = "D_FROM_PAGE";
    public static String D_LAST_UPDATE_TIME = "D_LAST_UPDATE_TIME";
    public static String D_TERRITORY_CODE_WITH_MR_CODE = "D_TERRITORY_CODE_WITH_MR_CODE";
    /**
     * Holds version_no, not the VERSION column that TPVERSION gives tour program master, so the
     * two fields name different things.
     */
    public static String VERSION = "version_no";
    /**
     * Lower-case platform is a different identifier from PLATEFORM, the tour master column.
     */
    public static String PLATFORM = "platform";
}
