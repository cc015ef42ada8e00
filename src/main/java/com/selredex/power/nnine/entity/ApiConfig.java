/*
 * baseUrl ends with a slash and both paths start without one, so plain concatenation gives one
 * separator.
 */
package com.selredex.power.nnine.entity;

public class ApiConfig {

    public final static String baseUrl = "http://ads.example/m/";
    //我的请求
    public final static String queryConfigByKey = "api/queryConfigByKey";
    public final static String getPolicyInfo = "api/getPolicyInfo";

}
