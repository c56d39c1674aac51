/*
 * Wraps every network call the app makes to its auction server in one lazily created object that
 * owns a single AsyncHttpClient. Each method builds a RequestParams, usually with a "type" key
 * that selects the server action, and sends it asynchronously. Most calls go to one of two
 * endpoints: action.jsp for operations that change data and search.jsp for lookups; two bid pages
 * sit under a separate path. Nothing is returned; the caller's ResponseHandlerInterface receives
 * each result. Methods that need a logged-in member first set a Cookie header from
 * Contact.userInfo.sessionId on the shared client, so that field must be filled before they are
 * called.
 */
package com.dorvavia.service;

import android.graphics.Bitmap;
import android.util.Log;

import com.dorvavia.common.Contact;
import com.dorvavia.common.ImageUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HttpService {
    /**
     * The only instance, created by the first getInstance call; nothing in this class ever resets
     * it.
     */
    private static HttpService httpService;
    /**
     * Every request goes through this one client, so a header set by one method stays set for all
     * later requests, including ones that never add the Cookie themselves.
     */
    AsyncHttpClient client = null;

    private HttpService() {
        client = new AsyncHttpClient();
        // Timeout in milliseconds, applied to every request because all of them share this client.
        client.setTimeout( 5000 );

    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build a client; the
     * first call creates it, and every later call returns that same object.
     */
    public static synchronized HttpService getInstance() {
        if ( httpService == null ) {
            httpService = new HttpService();
        }
        return httpService;
    }
    /**
     * 登陆
     */
    public void login( String username, String pwd, ResponseHandlerInterface handler ) {
        // Credentials go by POST, so they travel in the request body rather than the query string;
        // no Cookie is set here, unlike the session-bound calls below.
        RequestParams rp = new RequestParams();
        rp.put( "type", "login" );
        rp.put( "mobile", username );
        rp.put( "password", pwd );
        client.post( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }
    //修改密码
    public void changePassword(String password,String newPassword,ResponseHandlerInterface handler){
        // If Contact.userInfo is null, this line throws NullPointerException and no request is
        // sent; the same holds for every method here that reads the session id.
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "changePassword" );
        rp.put( "password", password);
        rp.put( "newPassword", newPassword);
        client.post( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }

    /**
     * Sent as a GET, so every profile field, including email and address, is placed in the query
     * string of action.jsp.
     */
    public void updateUserInfo(String nickName,String otherCompanyName,String gender,Boolean buyer,Boolean seller,String email,String address,String identity,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "memberUpdate" );
        rp.put( "nickName",nickName);
        rp.put( "otherCompanyName", otherCompanyName);
        rp.put( "gender", gender);
        rp.put( "buyer", buyer);
        rp.put( "seller", seller);
        rp.put( "email", email);
        rp.put( "address", address);
        rp.put( "identity",identity );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }
    //获取账单列表
    public void getOrderBill(String status,long num,long selectPage,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        // The order bill, bidding and product lists all build the same request shape: a status
        // filter, num and selectPage for paging, with only the type value differing.
        RequestParams rp = new RequestParams();
        rp.put( "type", "orderbill" );
        rp.put("status",status);
        rp.put("num",num);
        rp.put("selectPage",selectPage);
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp",rp,handler);
    }
    //获取我的关注列表
    public void getMyFollow(long num,long selectPage,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        // Same paging keys as the other member lists, but with no status filter.
        RequestParams rp = new RequestParams();
        rp.put( "type", "follow" );
        rp.put("num",num);
        rp.put("selectPage",selectPage);
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp",rp,handler);
    }
    //获取我的竞拍列表
    public void getMyBidding(String status,long num,long selectPage,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "memberBid" );
        rp.put("status",status);
        rp.put("num",num);
        rp.put("selectPage",selectPage);
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp",rp,handler);
    }
    //获取我的物品列表
    public void getGoodsManager(String status,long num,long selectPage,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "memberProduct" );
        rp.put("status",status);
        rp.put("num",num);
        rp.put("selectPage",selectPage);
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp",rp,handler);
    }
    public void getWacth(String productId,boolean flag,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        // flag picks the action: true sends watchBill and false sends cancelFollow, both with the
        // same productId, so one method both follows and unfollows.
        if(flag){
            RequestParams rp = new RequestParams();
            rp.put( "type", "watchBill" );
            rp.put("productId",productId);
            client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp",rp,handler);
        }else{
            RequestParams rp = new RequestParams();
            rp.put( "type", "cancelFollow" );
            rp.put("productId",productId);
            client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp",rp,handler);
        }
    }
    public void getBecomeAgent(ResponseHandlerInterface handler){
        // No arguments are sent besides the type; the server can identify the member only through
        // the session cookie.
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "becomeAgent" );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp",rp,handler);
    }


    /**
     * 获取所有商品
     */
    public void getAllGoods( int number, ResponseHandlerInterface handler ) {
        // No Cookie is added here, but if an earlier call has set one on the shared client, it is
        // still sent with this request.
        RequestParams rp = new RequestParams();
        rp.put( "type", "productAll" );
        rp.put( "num", number );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 获取商品详情
     */
    public void getGoodsDetail( String id, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        rp.put( "type", "productById" );
        rp.put( "id", id );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }
    /**
     * 获取产品列表
     */
    public void getProductList(String mode, int selectPage, int num, Integer categoryId, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        rp.put( "type", "productList" );
        try {
            // mode is run through URLEncoder with UTF-8 before being stored, so a space, for
            // example, becomes "+"; a null mode makes encode throw NullPointerException.
            rp.put( "mode", URLEncoder.encode(mode,"UTF-8") );
        } catch ( UnsupportedEncodingException e ) {
            // Reaching this only drops the mode key, and UTF-8 support is required on every Java
            // platform.
            e.printStackTrace();
        }
        rp.put( "selectPage", selectPage );
        rp.put( "num", num );
        // categoryId is optional: null leaves the key out, so the request carries no category
        // filter.
        if ( categoryId != null ) {
            rp.put( "categoryId", categoryId );
        }
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 获取新闻列表，不包含详情
     */
    public void getNews( int selectPage, int number, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // News and notices share the getNews action; only the clazz value, news or bulletin, tells
        // them apart.
        rp.put( "type", "getNews" );
        rp.put( "num", number );
        rp.put( "selectPage", selectPage );
        rp.put( "clazz", "news" );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 获取公告类表
     */
    public void getNotice( int selectPage, int number, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        rp.put( "type", "getNews" );
        rp.put( "num", number );
        rp.put( "selectPage", selectPage );
        rp.put( "clazz", "bulletin" );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 获取新闻详情
     */
    public void getNewsDetail( long id, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // The detail variant sends an id in place of num and selectPage, with the same getNews
        // action and clazz.
        rp.put( "type", "getNews" );
        rp.put( "id", id );
        rp.put( "clazz", "news" );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 获取公告详情
     */
    public void getNoticeDetail( long id, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        rp.put( "type", "getNews" );
        rp.put( "id", id );
        rp.put( "clazz", "bulletin" );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 获取不同类别列表
     */
    public void getClassList( int number, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // Uses the same productList action as getProductList, but carries only categoryId, with no
        // mode or paging keys.
        rp.put( "type", "productList" );
        rp.put( "categoryId", number );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 发送留言
     */
    public void sendleaveMessage( String phonenum, String content, ResponseHandlerInterface handler ) {
        // The leave-message action needs the session cookie, so Contact.userInfo must be set.
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "leaveMessage" );
        rp.put( "mobile", phonenum );
        rp.put( "content", content );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }


    /**
     * 发送验证码
     */
    public void sendCode( String phonenum, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // Needs no session, since it runs before a member account exists.
        rp.put( "type", "registerVerifyCode" );
        rp.put( "mobile", phonenum );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }

    /**
     * 注册
     */
    public void register( String phoneNum, String pwd, String code, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // Sent by POST with phone, password and verification code, and no Cookie header.
        rp.put( "type", "registerMember" );
        rp.put( "mobile", phoneNum );
        rp.put( "password", pwd );
        rp.put( "verifyCode", code );
        client.post( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }
    /**
     * 根据保证金金额对保证金进行自动付款
     */
    public void marginPayByAmount(String marginBillCode,ResponseHandlerInterface handler){
        // The margin bill is identified by its code; the paying member is identified by the
        // session cookie.
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "marginPayByAmount" );
        rp.put( "marginBillCode", marginBillCode);
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );

    }
    /**
     * 付保证金
     */
    public void getBZJ(String productId,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        // Creates a margin for a product, keyed only by productId plus the session cookie.
        rp.put( "type", "createMargin" );
        rp.put( "productId", productId );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }
    /**
     * 在线支付
     */
    public void getPayBill(String amount, String paymentType,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "createPayBill" );
        try {
            // paymentType is URL-encoded before being stored, in the same way as mode in
            // getProductList; a null value throws NullPointerException.
            rp.put( "paymentType", URLEncoder.encode(paymentType, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rp.put( "amount", amount );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }

    /**
     * 提现
     */
    public void memberCash(String amount, String cashType,String toAccount,String toAccountName,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        rp.put( "type", "memberCash" );
        // cashType is read below with equals, so a null value throws NullPointerException after
        // the cookie has already been set on the shared client.
        rp.put( "cashType", cashType );
        rp.put( "amount", amount );
        rp.put( "toAccount", toAccount);
        // The comparison is exact and case-sensitive: only "bank" adds toAccountName, and any
        // other type sends toAccount alone.
        if(cashType.equals("bank")){
            rp.put( "toAccountName", toAccountName );

        }
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );
    }

    /*
     * 出价
     */
    public void chuJia( String productId, String price, ResponseHandlerInterface handler ) {
        client.addHeader( "Cookie", "JSESSIONID=" + Contact.userInfo.sessionId );
        // No type key is added; the bid.jsp page under the fs path is enough to select the action.
        RequestParams rp = new RequestParams();
        rp.put( "productId", productId );
        rp.put( "price", price );
        client.get( "http://www.auction-server.example:80/application/fs/application.server.ApplicationServer/bid.jsp", rp, handler );
    }
    /*
    * 出价列表
    */
    public void getBills( String id, ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // Reads the bid list for one product from the fs path, without a session cookie.
        rp.put( "id", id );
        client.get( "http://www.auction-server.example:80/application/fs/application.server.ApplicationServer/get_bid_bills.jsp", rp, handler );
    }

    /*
    * 子分类
    */
    public void getCategorySon(String id,ResponseHandlerInterface handler){
        RequestParams rp = new RequestParams();
        // Builds the same request as getClassList, except that the category id is passed as a
        // String.
        rp.put( "type", "productList" );
        rp.put( "categoryId", id );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp,handler  );
    }
    public void uploadBzj(Bitmap imgPath,String marginBillCode,ResponseHandlerInterface handler ){
        client.addHeader( "Cookie", "JSESSIONID=" + Contact.userInfo.sessionId );
        RequestParams rp = new RequestParams();
        rp.put( "type", "uploadMarginByAuto" );
        rp.put( "marginBillCode", marginBillCode );
        // ImageUtils.imageToBase64 encodes the bitmap, and the data URI prefix is added in front,
        // so the whole image travels as one text field in the POST body rather than as a file
        // part.
        String img = "data:image/png;base64,"
                +ImageUtils.imageToBase64(imgPath);
        rp.put( "img", img);
        Log.i("TAGPay", "marginBillCode："+marginBillCode);
        Log.i("TAGPay", img);
        client.post("http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler );

    }

    /*
   * 发布物品
   * */
    public void uploadGoods(String mode,
                            Long currencyId,
                            String hiddenStartDate,
                            Long categoryId,
                            Long locationId,
                            Double startPrice,
                            Double assessPrice,
                            Double margin,
                            Double changePrice,
                            Double reservePrice,
                            Date startDateTime,
                            Date endDateTime,
                            String productName,
                            Double num,
                            int delay,
                            String lookLinkmanMobile,
                            String size,
                            String holderName,
                            String link,
                            String manufacturer,
                            String unit,
                            String damageDisposeMode,
                            String delivery,
                            String lookLinkman,
                            String introduce,
                            String know,
                            String damage,
                            String lookAddress,
                            String weight,
                            ResponseHandlerInterface handler ){
        client.addHeader("Cookie", "JSESSIONID="+Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        // A fresh formatter is made on each call, so its mutable state is never shared between
        // threads.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Every field below goes into a GET query string on action.jsp; none is sent in a body.
        rp.put( "type", "uploadProductBase" );
        rp.put( "mode",mode );
        rp.put( "currencyId",currencyId );
        rp.put( "hiddenStartDate",hiddenStartDate);
        rp.put( "categoryId",categoryId );
        rp.put( "locationId",locationId );
        rp.put( "startPrice",startPrice );
        rp.put( "assessPrice",assessPrice );
        rp.put( "margin",margin );
        rp.put( "changePrice",changePrice);
        rp.put( "reservePrice",reservePrice );
        // Dates are written as year-month-day followed by 24-hour time with seconds; a null start
        // or end date makes format throw NullPointerException before the request is sent.
        rp.put( "startDateTime",sdf.format(startDateTime));
        rp.put( "endDateTime",sdf.format(endDateTime));
        rp.put( "productName",productName);
        // Longitude and latitude are fixed constants sent with every upload, independent of any
        // argument, including lookAddress.
        rp.put( "longitude",Double.valueOf(121.48) );
        rp.put( "latitude",Double.valueOf(31.22) );
        rp.put( "num",num);
        rp.put( "delay",delay);
        rp.put( "lookLinkmanMobile",lookLinkmanMobile);
        rp.put( "size",size );
        rp.put( "holderName",holderName );
        rp.put( "link",link );
        rp.put( "manufacturer",manufacturer);
        rp.put( "unit",unit );
        rp.put( "damageDisposeMode",damageDisposeMode);
        rp.put( "delivery",delivery );
        rp.put( "lookLinkman",lookLinkman  );
        rp.put( "introduce",introduce );
        rp.put( "know",know );
        rp.put( "damage",damage  );
        rp.put( "lookAddress",lookAddress   );
        rp.put("weight",weight);
//发布
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp, handler
        );

    }
    //上传图片视频
    public void updateGoodsPics(String productId, File Video1Data, File[] PhotoData,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        RequestParams rp = new RequestParams();
        // Forces a multipart body even when neither a video nor any photo is added, so the request
        // shape stays the same.
        rp.setForceMultipartEntityContentType(true);
        // The video is optional; if the file cannot be found, the exception is printed and the
        // part is dropped, but the request is still posted.
        if ( Video1Data!= null ) {
            try {
                rp.put( "Video1Data",  Video1Data);
            } catch ( FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if ( PhotoData != null && PhotoData.length>0) {
            // Parts are named by position: three photos give Photo1Data, Photo2Data and
            // Photo3Data. A file that cannot be opened is logged and skipped, leaving a gap in the
            // names; if the second file is missing, only Photo1Data and Photo3Data are sent.
            for ( int i = 0; i < PhotoData.length; i++ ) {
                try {
                    Log.i("TAG111", PhotoData[i].getAbsolutePath()+":"+ PhotoData[i].length());
                    // Each photo is sent as a stream labelled image/jpeg under its own file name,
                    // whatever the file's actual format.
                    rp.put( "Photo"+(i+1)+"Data",  new FileInputStream(PhotoData[i]) ,PhotoData[i].getName(),"image/jpeg");
                } catch ( FileNotFoundException e ) {
                    Log.e("TAG", "找不到文件"+ PhotoData[i].getAbsolutePath());
                    e.printStackTrace();
                }
            }
        }
        // type and productId travel in the URL query because the body is multipart; productId is
        // joined into the URL as given, without encoding.
        client.post("http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp?type=uploadProductFile&productId="+productId,rp,handler);
    }
    public void toExamine(String productId,ResponseHandlerInterface handler){
        client.addHeader("Cookie", "JSESSIONID=" + Contact.userInfo.sessionId);
        // Submits a product for examination, identified by productId; the member is identified by
        // the session cookie.
        RequestParams rp = new RequestParams();
        rp.put( "type", "toExamine");
        rp.put("productId",productId);
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/action.jsp", rp ,handler);
    }






    /**
     * 获取城市列表
     */
    public void getCity( ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // City, currency and category lists are reference data: they take no session and no keys
        // besides the type.
        rp.put( "type", "getCity" );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 获取货币列表
     */
    public void getCurrency( ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // Same shape as getCity; only the type value differs.
        rp.put( "type", "getCurrency" );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }

    /**
     * 获取类别列表
     */
    public void getCategory( ResponseHandlerInterface handler ) {
        RequestParams rp = new RequestParams();
        // Same shape as getCity; only the type value differs.
        rp.put( "type", "getCategory" );
        client.get( "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/search.jsp", rp, handler );
    }


}
