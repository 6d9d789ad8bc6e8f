/*
 * Gathers app-wide constants: a development-mode switch, a request timeout of 10*1000 = 10000
 * milliseconds, result codes, the connection charset, a newline, the server base address, guide
 * image resources, preference keys and the relative action paths of server endpoints. Each action
 * path starts without a slash while SERVER_URL ends with one, so plain concatenation such as
 * SERVER_URL + LOGIN_ACTION gives exactly one separator. Every field except SERVER_URL and
 * GUIDE_ARRY is a static final primitive or String with a constant initializer, so the compiler
 * copies its value into each class that reads it, and those classes must be rebuilt after a
 * change. SERVER_URL is not final, so reassigning it at run time changes every URL built from it
 * afterwards.
 */
package com.welbenex.constants;

import com.welbenex.activity.R;

/**
 * 这里存放所有的变量常量
 * 
 *
 */
public class Constants {



    /**
     * 应用配置
     */
    public static class Config{
        /**
         *  app开发模式
         *  true : 开发模式 , false : 正式模式
         */
        public static final boolean DEVELOPER_MODE = false;
    }
    
    /** 超时时长 */
    public static final int TIMEOUT =10*1000;
    
    /** 支付等一些action回传时候的状态 */
    public static final int RESULT_CODE_99 = 99;
    /**
     * 99 and 100 differ from each other and from the platform values Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0), so a returned result code holding one of them cannot be mistaken for a
     * standard outcome; keep any new code distinct from all four.
     */
    public static final int RESULT_CODE_100 = 100;

    /** 连接的编码格式  */
    public static final String CHARSET = "UTF-8";
    
    /** 换行符 */
    public static final String _N = "\n";



    
    /** 服务器地址 */
    public static  String SERVER_URL = "https://www.venue-host.example/sports_gather/";

    /**
     * Three drawable ids in display order, so valid indices run 0 to 2; final fixes only the array
     * reference, so any code may still overwrite an element and every later reader sees that
     * change.
     */
    public static final int[] GUIDE_ARRY = {R.drawable.xc_1, R.drawable.xc_2, R.drawable.xc_3};
    /**
     * Preference key string; renaming it leaves any value saved under the old key unread, so an
     * existing install would behave as if nothing had been stored.
     */
    public static final String KEY_SP_GUIDE= "key_guide";

    /** 客户端异常退出的标示 */
    public static final String ID_CLIENT_EXCEPTION_FLAG = "id_client_exception_flag_OP9J8SW4";

    /**********************************************************************************************************
     *********************************************登陆登出action--------开始**************************************  
     **********************************************************************************************************/
    /** 获取JSSESSIONID--action */
    public static final String GET_SESSION_ID = "login/sessionHold.action";

    /** 注册--action */
    public static final String REGISTER_ACTION = "regist/register.action";
    /** 忘记密码发送验证码**/
    public static final String FORGOT_PWD_SEND_SMS = "customer/customerInfo/sendSMS.action";
    /**  修改密码确定忘记密码验证码与手机号**/
    public static final String FORGOT_PWD_SURE = "customer/customerInfo/findPassword.action";
    /** 发送验证码 --action*/
    public static final String REGISTER_VALIDATE_ACTION = "regist/sendSMS.action";

    /** 登陆--action */
    public static final String LOGIN_ACTION = "login/maintenanceLogin.action";
    /** 登出--action */
    public static final String LOGOUT_ACTION = "login/logout.action";
    /** 个人信息中心 */
    public static final String MEMBER_CENTER = "maintenance/otherUser_preView.action";
    /** 头像*/
    public static final String SERVER_MEMBER_CENTER = "maintenance/otherUser_getCustomerHeadImg.action";
    /** 修改昵称，邮箱 ，性别*/
    public static final String PERSONAL_INFO = "maintenance/otherUser_updateSelfInfoByApp.action";
    /** 点击修改手机号发送验证码**/
    public static final String PHONE_SEND_SMS= "maintenance/otherUser_sendSMS.action";
    /**  修改下一步旧手机号验证码**/
    public static final String OLD_PHONE_SEND_SMS= "maintenance/change_sendSMSOld.action";
    /**  修改新手机号验证**/
    public static final String NEW_PHONE_NUM = "maintenance/change_changePhone.action";
    /** 点击修改新手机号发送验证码**/
    public static final String NEW_PHONE_SEND_SMS= "maintenance/change_sendSMSNew.action";

    /**获取服务器的时间 **/
    public static final String SYSTEM_TIME= "misc/sysParam_getServerTime.action";
	   /**获取服务器的日期 **/
    public static final String SYSTEM_DATE= "misc/sysParam_getServerDate.action";
    /**获取完善信息**/
    public static final String PERSONAL_INFO_OBTAIN  = "clientdetail/clientDetail/clientDetailInfo.action";
    /**完善信息**/
    public static final String PERSONAL_INFO_PERFECT  = "clientdetail/clientDetail/updataClientInfo.action";
    /**  获取版本**/
    public static final String UPDATE_SERVICE = "misc/sysParam_getSysParam.action";
    
    
    /** 查询预定--action */
    public static final String VENUE_SCHEDULED  = "siteservice/siteservice_listApp.action";
    /** 查询预定详情--action */
    public static final String VENUE_SCHEDULED_DETAILS  = "siteservice/siteservice_detail.action";
    /** 更新场次状态--action */
    public static final String VENUE_SCHEDULED_UPDATA  = "siteservice/siteservice_update.action";
    /** 下单--action */
    public static final String VENUE_SCHEDULED_OTDER  = "order/orderItemCalendar/insert.action";
   
    
    /** 查询场馆列表--action */
    public static final String VENUE_LIST  = "gym/gym_list.action";
    /** 查询场馆列表详情--action */
    public static final String VENUE_LIST_DETAILS  = "gym/gym_detail.action";
    /** 查询场馆预定场地项目--action */
    public static final String VENUE_DETAILS_PROJECT  = "gym/gym_remainCount.action";


    /** 支付方式送验证码**/
    public static final String PAY_SEND_SMS  = "order/order/sendSMS.action";
    /** 确认**/
    public static final String PAY_SEND_SMS_RETURN_INFO  = "order/order/validateMsgCode.action";
    /** 查询订单列表**/
    public static final String ORDER_LIST = "order/order/orderList.action";
    /** 订单详情**/
    public static final String ORDER_DETAILS= "order/order/orderDetail.action";
    /** 退款详情**/
    public static final String REFUNDMENT_DETAILS= "order/orderReturn/requestReturnOrderItem.action";
    /** 订单管理中的评价**/
    public static final String PERSONAL_ASSESS  = "order/orderItem/orderItemEstimate.action";
    /** 查询卡券**/
    public static final String CARD_TICKET_LIST = "cardTicketApp/getCardTicketInfo.action";
    /** 查询某一个卡券详情**/
    public static final String CARD_TICKET_DETAILS = "cardTicketApp/getUserCardTicketInfo.action";
    /**  根据金额找到最优卡券**/
    public static final String GET_CARD_COUPONS_MONEY_PRICE  = "order/order/makePayPlan.action";
    /**  查询优惠券集合**/
    public static final String CARD_COUPONS_LIST = "cardGiftApp/getUserCardInfo.action";
    /**  添加优惠券集合**/
    public static final String ADD_CARD_COUPONS = "cardGiftApp/activeCard.action";
    /**  第三方支付结果发送**/
    public static final String ALI_PAY_TESULT = "order/order/orderPay.action";




    /**  支付回调**/
    public static final String WX_PAY_RETURN  = "order/aliPayCallBack/wxPayCallBack.action";

}
