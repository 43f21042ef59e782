/*
 * Constant names that screens join into request URLs as base + FileName + ".asmx/" + method. Each
 * FileName pairs with the methods of the matching Interface class; for example, Sq_Praise_detail
 * builds Praise.asmx/aprsEmpPraise this way.
 */
package com.main.assistant.data.net.tools;

/**
 * Names of the backend's web service files and their methods.
 */
public class UrlTools {

    /**
     * Each value is a service file name without its .asmx suffix, which callers append.
     */
    public static class FileName {
        public static final String EntranceManage = "EntranceManage";
        public static final String LiXuan = "LiXuan";
        public static final String MeiXing = "MeiXing";
        public static final String Praise = "Praise";
        public static final String SQ_address = "SQ_address";
    }

    /**
     * Each Interface class lists the methods of the FileName with the same name; this one covers
     * EntranceManage.
     */
    public static class InterfaceEntranceManage {
        public static final String applyKey2 = "applyKey2";
        public static final String getLockInfo2 = "getLockInfo2";
    }

    public static class InterfaceLixuan {
        public static final String ConsumptionRecords = "ConsumptionRecords";
        public static final String GetIntegral = "GetIntegral";
        public static final String Verification = "Verification";
        public static final String signup_yzm_code = "signup_yzm_code";
    }

    /**
     * These names match the MeiXing calls whose replies Visa_HotNation and Visa_MoreCountryBean
     * model.
     */
    public static class InterfaceMeixing {
        public static final String getAllNationList = "getAllNationList";
        public static final String getHotNationList = "getHotNationList";
        public static final String getProvinceList = "getProvinceList";
    }

    public static class InterfacePraise {
        public static final String aprsEmpPraise = "aprsEmpPraise";
        public static final String cancelAprsEmpPraise = "cancelAprsEmpPraise";
        public static final String getAprsEmployee = "getAprsEmployee";
    }

    public static class InterfaceSQ_address {
        public static final String address_yz2 = "address_yz2";
    }
}
