/*
 * Sorts HTTP results into categories, each constant carrying a string code. The static String
 * constants hold the same values as compile-time constants, which enum fields are not, so they can
 * serve as switch labels.
 */
package com.rd.rdhttp.bean;

/**
 * 对结果进行细化分类,了解错误原因
 */

public enum ErrorCode {
     Ok("ok"),
     Other("-100"),
     LogOut("-1"),//退出或者在别处登陆,-1是重新登陆
     Network("2"), //网络
     Verification_Code("3"),//验证码
     noMoreRequests("no more requests"),//请求过多
     ;

     ErrorCode(String code) {
          this.code = code;
     }

     public  final  static String OtherCode="-100";
     public  final  static String LogOutCode="-1";
     public  final  static String NetworkCode="2";
     public  final  static String VerificationCode="3";
     public  final  static String noMoreRequestsCode="no more requests";
     public  final  static String okCode="ok";


     private String code;


     public String getCode() {
          return code;
     }

     /**
      * setCode changes the shared enum constant itself, so the new code is seen by every user of
      * that constant for the rest of the process.
      */
     public void setCode(String code) {
          this.code = code;
     }
}
