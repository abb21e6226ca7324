/*
 * Holds the app's server endpoints as public static string fields, built once when the class is
 * first initialized. A few base addresses are read from JVM system properties with built-in
 * defaults, and most endpoint fields append a relative path to one of those bases, so a property
 * set before first use moves a whole group of endpoints at once. Fields are initialized top to
 * bottom, so a base must stay above every field that reads it. None of the fields is final, and
 * concatenation runs only once, so reassigning a base later leaves the endpoint strings already
 * built from it unchanged.
 */
package com.ralredex.translationdog.http;

/**
 * Has no methods or instance state; callers read the fields statically, and class initialization
 * is the single moment at which every system property below is looked up.
 */
public class TransDogDefines {

    /**
     * Read from the transdog.apk property during class initialization, falling back to the
     * built-in download location; setting the property after the class has loaded has no effect on
     * this field.
     */
    public static String Apk_Address = System.getProperty("transdog.apk", "https://static.transsite.example/transsite/app/app-release.apk");        //下载地址
    /**
     * A plain literal with no property lookup, unlike the address fields around it, so it changes
     * only by editing or reassigning the field.
     */
    public static String UpDataVersion = "43.6.1";

    /**
     * Production API base and the default for NowAddress. It ends in a slash because every derived
     * endpoint appends a path with no leading slash.
     */
    public static String Work_Address = "https://www.transsite.example/";      //正式环境
    /**
     * Alternative bases with the same trailing-slash shape as Work_Address, so any of them can
     * stand in as the value of NowAddress without changing the appended paths.
     */
    public static String Test_Address = "http://develop.transsite-test.example/";    //测试环境 旧
    public static String Test_Pre_Address = "http://pre.develop.transsite-test.example/"; //测试环境 预 正式
    public static String Coded_Address = "http://codedev.develop.transsite-test.example/";        //测试环境 新

    /**
     * Root of most endpoints below, resolved once from the transdog.address property or
     * Work_Address. An override must end in a slash: with the default, GaoTuo_Address becomes
     * Work_Address plus "users/", and without the slash that segment would fuse onto the last part
     * of the host or path. The property has to be set, for example with -D on the command line,
     * before the class is first touched.
     */
    public static String NowAddress = System.getProperty("transdog.address", Work_Address);                 //要用的环境（系统属性 transdog.address 可指向本机的替身服务）
    /**
     * A complete script location rather than a base; nothing in this class appends to it. Its
     * default text matches Work_YiDong_Address, but the two are separate fields, and only this one
     * follows the transdog.yidongjs property.
     */
    public static String YiDongNowAddress = System.getProperty("transdog.yidongjs", "https://static.transsite.example/htmltrans/pro/translateApp.js");              //截词翻译正式
    public static String Test_YiDong_Address = "https://static.transsite.example/transsite/static/yidong/translateApp.js";     //截词翻译 测试
    /**
     * Base for the five "newtrans" endpoints below, read from transdog.yidong. Its default is the
     * same text as Work_WebSocket_Address, yet overriding the property changes only this field and
     * its dependents, not Work_WebSocket_Address.
     */
    public static String YiDongWebsocketAddress = System.getProperty("transdog.yidong", "https://www.transsite.example/webTrans/");          //截词正式 service地址
    /**
     * Uses the ws scheme and is overridable through transdog.yidongws. No endpoint in this class
     * is derived from it.
     */
    public static String YiDongWsAddress = System.getProperty("transdog.yidongws", "ws://ws.service-host.example/");   //截词 websocket地址
    /**
     * Fixed literals with no property lookup, so they keep their values regardless of
     * transdog.yidong.
     */
    public static String Work_WebSocket_Address = "https://www.transsite.example/webTrans/";              //截词 web地址 正式
    public static String Test_WebSocket_Address = "http://develop.transsite-test.example/webTrans/";      //截词 web地址 测试
    public static String Work_YiDong_Address = "https://static.transsite.example/htmltrans/pro/translateApp.js";     //截词正式
    /**
     * A fixed alternative base ending in a slash, not consulted by NowAddress's default.
     */
    public static String Work_Pre_Address = "http://pre.pro.transsite.example/"; //正式快车正式环境
    /**
     * These five endpoints share the YiDongWebsocketAddress prefix, so they follow the
     * transdog.yidong property rather than transdog.address. With the default, this field is the
     * webTrans base followed by "newtrans/getUserId".
     */
    public static String Http_getWebsocketId = YiDongWebsocketAddress + "newtrans/getUserId";   //获取连接服务器的id
    public static String Http_getWebsocketMessage = YiDongWebsocketAddress + "newtrans/getRecommendWebSiteList";    //获取其它社交软件的html代码
    public static String Http_addRecoedWebSite = YiDongWebsocketAddress + "newtrans/addRecoedWebSite";       //添加历史记录。。。新的
    public static String Http_addRecommendWebSite = YiDongWebsocketAddress + "newtrans/addRecommendWebSite"; //添加推荐站点
    public static String Http_getRecoedWebSiteList = YiDongWebsocketAddress + "newtrans/getRecoedWebSiteList";//历史记录。。。新的

    //小C云环境选定
    public static String Work_Web_Address = "https://wap.transsite.example/";       //正式
    /**
     * Web page bases share the trailing-slash shape of Work_Web_Address, so any of them could
     * replace it as WebNowAddress without changing the appended page paths.
     */
    public static String Test_Web_Address = "http://dev.wap.transsite-test.example/";       //测试
    public static String Work_Pre_Web_Address = "http://pre.wappro.transsite.example/";       //正式快车环境
    public static String Test_Pre_Web_Address = "http://pre.dev.wap.transsite-test.example/";       //测试
    public static String Coded_Web_Address = "http://codedev.dev.wap.transsite-test.example/";       //测试
    /**
     * Fixed to Work_Web_Address with no property lookup. Pages built from it, such as the
     * agreement pages, the booster page and the trans-encrypt page, therefore stay on the
     * production web host even when transdog.address points elsewhere.
     */
    public static String WebNowAddress = Work_Web_Address;                 //要用的环境


    /**
     * Built from NowAddress, the API base, rather than from WebNowAddress, so this web page
     * follows the transdog.address override.
     */
    public static String WebTransUrl = NowAddress + "trans/tranweb.html";    //web 文件传输 url

    /**
     * Bare host names with no scheme or trailing slash; no URL in this class is built from them.
     */
    public static String WebDomain = "transsite.example"; //web 接口 域名
    public static String WebDomainTest = "transsite-test.example";
    /**
     * Second-level base for user endpoints: NowAddress followed by "users/". It must stay below
     * NowAddress, because a plain-name reference to a field declared later does not compile. It
     * must also stay above every field that appends to it.
     */
    public static String GaoTuo_Address = NowAddress + "users/";    //用户 接口地址

    //pdf
    public static String Http_uploadPdfFile = NowAddress + "sdoc/pdfConverter/uploadPdfFile";        //请求编号
    public static String Http_getPdfPay = NowAddress + "sdoc/pdfConverter/getPdfOtherPay";      //查询支付结果
    public static String Http_getTransNowofd = NowAddress + "sdoc/pdfConverter/getTransNowofd";      //查询支付结果 土豆
    public static String Http_getTransformation = NowAddress + "sdoc/pdfConverter/getTransNow";
    public static String Http_getConverterPay = NowAddress + "sdoc/pdfConverter/getConverterPay";       //获取价格
    public static String Http_payConverter = NowAddress + "sdoc/pdfConverter/payConverter";         //获取支付链接
    public static String Http_getPdfConversionCount = NowAddress + "sdoc/pdfConverter/getPdfConversionCount";       //次数
    public static String Http_downloadPdfConverterFile = NowAddress + "sdoc/pdfConverter/downloadPdfConverterFile";       //下载链接
    /**
     * Resolves to exactly the same string as Http_queryTransProgress further down, so both names
     * reach one endpoint.
     */
    public static String Http_queryDocProgress = NowAddress + "sdoc/web/queryDocProgress";       //查询进度
    public static String Http_getDocConverterList = NowAddress + "sdoc/docConverter/getDocConverterInfoList";       //转换列表

    //用户接口
    public static String Http_getPdfOtherCount = GaoTuo_Address + "authorityCount/getPdfAuthorityCount";       //格式转换权益次数
    public static String Http_getImgAuthorityCount = GaoTuo_Address + "authorityCount/getImgAuthorityCount";       //拍照阅读限制次数

    /**
     * The login, registration, verification-code and third-party binding endpoints in this block
     * all derive from GaoTuo_Address and move with transdog.address.
     */
    public static String Http_login_GaoTuo = GaoTuo_Address + "login/app/normalLogin";
    public static String Http_sndVerifyCode_GaoTuo = GaoTuo_Address + "yzm/sendYzmForLogin";
    public static String Http_verifyLogin_GaoTuo = GaoTuo_Address + "login/app/LoginByCode";
    public static String Http_thirdlogin1_GaoTuo = GaoTuo_Address + "login/app/ThirdLoginOrReg";
    public static String Http_getUserMonitor_GaoTuo = GaoTuo_Address + "/userMonitor/checkUserMonitor";
    public static String Http_getCodeByToken_GaoTuo = GaoTuo_Address + "/yzm/sendYzmForRegByToken";
    public static String Http_register_GaoTuo = GaoTuo_Address + "reg/app/normalReg";
    public static String Http_getThirdList_GaoTuo = GaoTuo_Address + "third/app/thirdBindInfoList";
    public static String Http_bindAccount_GaoTuo = GaoTuo_Address + "third/app/ThirdBind";
    public static String Http_unbindAccount_GaoTuo = GaoTuo_Address + "third/unbindThirdBind";
    public static String Http_upload_icon_GaoTuo = GaoTuo_Address + "userUpdate/updateHeadImg";
    public static String Http_updateUserInfo_GaoTuo = GaoTuo_Address + "userUpdate/updateNickname";
    public static String Http_updatePsw_GaoTuo = GaoTuo_Address + "userUpdate/updatePsw";
    public static String Http_ChangePhone_GaoTuo = GaoTuo_Address + "userUpdate/updateUsername";
    public static String Http_bindPhone_GaoTuo = GaoTuo_Address + "userUpdate/thirdBindUsername";    //修改手机号
    public static String Http_getCodeForBind_GaoTuo = GaoTuo_Address + "yzm/sendYzmForUpdateUsernameNew";  //验证码
    public static String Http_forceAbandonAccount_GaoTuo = GaoTuo_Address + "third/bindThirdForce";
    public static String Http_giveUpThird_GaoTuo = GaoTuo_Address + "third/giveUpThird";
    public static String Http_applyMergeThird_GaoTuo = GaoTuo_Address + "third/applyMergeUser";
    public static String Http_getCodeF_GaoTuo = GaoTuo_Address + "yzm/sendYzmForForgetPsw";
    public static String Http_resetPsw_GaoTuo = GaoTuo_Address + "userUpdate/resetPsw";
    public static String Http_loginOut_GaoTuo = GaoTuo_Address + "loginOut/app/loginOut";
    public static String Http_checkExpire_GaoTuo = GaoTuo_Address + "login/app/updateJwt";
    public static String Http_getMemberCoinRecordList = GaoTuo_Address + "memberCoin/getMemberCoinRecordList";  //金币历史记录
    /**
     * From here the payment endpoints are built directly from NowAddress and go under "payment/"
     * rather than "users/".
     */
    public static String Http_getVipMoney = NowAddress + "payment/vipType/getVipMoney";  //会员每天平均价格
    @Deprecated
    public static String Http_getAndroidMemberList = NowAddress + "payment/vipType/app/getAndroidMemberList";  //会员列表
    /**
     * Each membership tier has a list endpoint here and a matching order endpoint below, all under
     * "payment/vipType...".
     */
    public static String http_getMemberList = NowAddress + "payment/vipTypeMember/getAndriodList";  // 会员
    public static String http_getSpecialList = NowAddress + "payment/vipTypeSpecial/getAndriodList";  //专业
    public static String http_getScoreList = NowAddress + "payment/vipTypeNormal/getAndriodList";  //标准
    public static String http_getStudentList = NowAddress + "payment/vipTypeStudent/getAndriodList";    //学生
    public static String http_getCombinationList = NowAddress + "payment/vipTypeCombination/getAndroidList";    //组合
    @Deprecated
    public static String Http_memberNormalOrder = NowAddress + "payment/qxpay/memberNormalOrder";  //会员下单
    public static String http_vipOrderPay = NowAddress + "payment/vipTypeMember/order";  //会员下单
    public static String http_newUserOrderPay = NowAddress + "payment/vipTypeNewUser/order";  //底层 新用户下单
    public static String http_SpecialOrderPay = NowAddress + "payment/vipTypeSpecial/order";  //专业下单
    public static String http_ScoreOrderPay = NowAddress + "payment/vipTypeNormal/order";  // 标准会员下单
    public static String http_StudentOrderPay = NowAddress + "payment/vipTypeStudent/order";  // 学生下单
    public static String http_CombinationOrderPay = NowAddress + "payment/vipTypeCombination/order";  // 组合下单
    public static String Http_Collage = NowAddress + "payment/Collage/order";  // 拼团购
    public static String Http_payOrder = NowAddress + "payment/wx/notify/payOrder";  //支付成功回调
    public static String Http_phoneCall = NowAddress + "payment/phonecall/order";
    /**
     * These asset and coin-exchange endpoints go through GaoTuo_Address, while the coin-management
     * group a few lines down spells out "users/" on NowAddress; both produce the same prefix.
     */
    public static String Http_getNewIndexInfo = GaoTuo_Address + "userInfoNew/app/getNewIndexInfo";  //资产详情
    public static String Http_getAuthorityDetail = GaoTuo_Address + "userInfoNew/app/getAuthorityDetail";  //资产详情
    public static String Http_getMemberCoinExchangeNewList = GaoTuo_Address + "memberCoinExchangeNew/getMemberCoinExchangeNewList";  //金币
    public static String Http_exchangeObject = GaoTuo_Address + "memberCoinExchangeNew/exchangeObject";  //兑换会员
    /**
     * Written as NowAddress plus "users/coinManage/...", which yields the same text as
     * GaoTuo_Address plus "coinManage/...". With the default base both give Work_Address followed
     * by "users/coinManage/getSignInfo".
     */
    public static String Http_getSignInfo = NowAddress + "users/coinManage/getSignInfo";
    public static String Http_getUserSign = NowAddress + "users/coinManage/userSign";
    public static String Http_getCoinTaskList = NowAddress + "users/coinManage/getCoinTaskList";
    public static String Http_getCollectCoin = NowAddress + "users/coinManage/collectCoin";
    public static String Http_finishTask = NowAddress + "users/coinManage/finishTask";
    /**
     * A fixed literal, not derived from NowAddress, and without a trailing slash, so it stays the
     * same when the API base is overridden.
     */
    public static String Referer = "http://www.transsite.example";

    /**
     * Document endpoints share the "sdoc/web/" segment, and the image endpoints that follow share
     * "scanPen/image/"; all are rooted at NowAddress.
     */
    public static String Http_ExpireDocList = NowAddress + "sdoc/web/getExpireDocList";  //续费---文档
    public static String Http_myTrans = NowAddress + "sdoc/web/getMyTranslate";
    public static String Http_imageList = NowAddress + "scanPen/image/imageList";
    public static String Http_scanPenimageDelete = NowAddress + "scanPen/image/imageDelete";
    public static String Http_scanPenrecoverImage = NowAddress + "scanPen/image/recoverImage";
    public static String Http_scanPendelRecycleImage = NowAddress + "scanPen/image/delRecycleImage";
    public static String Http_checkIsMarked = NowAddress + "scanPen/image/findFraction";
    public static String Http_updateMark = NowAddress + "scanPen/image/insFraction";
    public static String Http_myLoadTrans2 = NowAddress + "sdoc/web/upload";
    public static String Http_detectDoc = NowAddress + "sdoc/doc/detectDoc";  //文档检测
    /**
     * Cost lookups are split by purpose, with separate endpoints for download and translation
     * under "qxscore/".
     */
    public static String Http_checkScore = NowAddress + "qxscore/checkScore/officalWebsite";  //获取费用信息
    @Deprecated
    public static String Http_computeScore = NowAddress + "qxscore/computeScore/officalWebsite";  //获取费用信息 旧的
    public static String Http_computeScoreNew = NowAddress + "qxscore/download/getComputeInfo";  //获取费用信息 下载
    public static String Http_computeInfo = NowAddress + "qxscore/trans/getComputeInfo";  //获取费用信息 翻译
    public static String Http_reduceTrans = NowAddress + "qxscore/trans/reduceTrans";  //翻译扣减
    public static String Http_reduceNewAuthorityTrans = NowAddress + "qxscore/trans/reduceNewAuthorityTrans";  //翻译扣减 新权益
    /**
     * Unlike its neighbors, this one goes through GaoTuo_Address and so sits under the "users/"
     * segment.
     */
    public static String Http_isShowSinglePay = GaoTuo_Address + "userInfoNew/isShowSinglePay";  //是否显示单次支付
    public static String Http_reduceScore = NowAddress + "qxscore/reduceScore/officalWebsite";  //使用积分结旧的果
    public static String Http_submitTrans = NowAddress + "sdoc/doc/submitTrans";  //提交翻译话
    /**
     * Sends the code for SMS login; the other verification-code senders in the GaoTuo block use
     * different "yzm/" paths.
     */
    public static String Http_sndVerifyCode = GaoTuo_Address + "yzm/sendYzmForSmsLogin";  //验证码
    public static String Http_LoginBySmsCode = GaoTuo_Address + "login/app/LoginBySmsCode";  //验证码登录
    public static String Http_queryTransProgress = NowAddress + "sdoc/web/queryDocProgress";  //查询翻译进度
    public static String Http_getDownUrl = NowAddress + "sdoc/web/getDownUrl";  //获取新文档 下载路径（在线预览）
    public static String Http_getPower = NowAddress + "sdoc/web/getPower";  //获取 新文档 下载路径（在线预览）
    public static String Http_postReduceDownload = NowAddress + "qxscore/download/reduceDownload";   //下载扣减v1
    public static String Http_getMyscoreDetail = NowAddress + "qxscore/userscore/getMyscoreDetail";   //底层 余额
    public static String Http_loadAccountChangeInfo = NowAddress + "qxscore/userscore/loadAccountChangeInfo";   //底层 详情
    public static String Http_BaseUserInfo = GaoTuo_Address + "userInfoNew/app/getBaseUserInfo";   //新首页 用户信息
    @Deprecated
    public static String Http_deposit = NowAddress + "payment/vipType/app/getAndroidNormalList";   //充值套餐
    @Deprecated
    public static String Http_specialPackage = NowAddress + "payment/specialPackage/getAndriodList";   //新首页 特惠套餐
    public static String Http_NewUserInfo = GaoTuo_Address + "userInfoNew/rechargePopupsStatus";   //新首页 用户信息
    public static String Http_getUnReadMessageCount = NowAddress + "notice/notice/getUnReadMessageCount";   //未读消息
    //邀請有礼
    public static String Http_getInviteByType = NowAddress + "users/invite/getInviteByType";   //邀請信息
    public static String Http_initInviteByType = NowAddress + "users/invite/initInviteByType";   //初始化
    public static String Http_getFeedBackList = NowAddress + "notice/feedBack/getFeedBackList";   //我的工单
    public static String Http_getFeedBackDetail = NowAddress + "notice/feedBack/getFeedbackDetail";   //工单详情
    public static String Http_getNoticeList = NowAddress + "notice/notice/getNoticeList";   //通知列表
    public static String Http_getNoticeDetail = NowAddress + "notice/notice/getNoticeDetail";   //通知详情
    public static String Http_insertFeedBack = NowAddress + "notice/feedBack/insertFeedBack";   //提交工单
    public static String Http_getuserCouponList = NowAddress + "payment/coupon/getCouponList";   //未使用优惠券
    public static String Http_getUsedUserCoupon = NowAddress + "payment/coupon/getUsedUserCoupon";   //已使用优惠券
    public static String Http_getExpirUserCoupon = NowAddress + "payment/coupon/getExpirUserCoupon";   //已过期优惠券
    public static String Http_getCouponListForMeal = NowAddress + "payment/coupon/getCouponListForMeal";   //底层 优惠券列表
    //语音翻译
    public static String Http_transText = NowAddress + "sdoc/voice/transText";   //语音 文本翻译
    public static String Http_speechTransList = NowAddress + "sdoc/voice/getMyVoiceList";   //底层 识别出来的语音结果
    /**
     * Built from WebNowAddress rather than NowAddress, so it ignores the transdog.address override
     * and stays on the fixed web host.
     */
    public static String Http_trans_encrypt = WebNowAddress + "static/json/trans-encrypt.html";   //密钥
    public static String Http_delMyVoice = NowAddress + "sdoc/voice/delMyVoice";   //底层 删除识别出来结果
    public static String Http_feedBackSolved = NowAddress + "notice/feedBack/problemSolved";   //底层 有用
    public static String Http_recordAppDownload = NowAddress + "app/recordAppDownloadSource.htm";   //底层 适用
    public static String Http_normalPreOrder = NowAddress + "payment/qxpay/normalPreOrder";   //普通会员 腾讯金融
    public static String Http_converSinglecharge = NowAddress + "payment/qxpay/normalOrder/converSinglecharge";   //格式转换 腾讯金融
    public static String Http_pdfSinglecharge = NowAddress + "payment/qxpay/pdfSinglecharge";   // pdf
    public static String Http_ofdSinglecharge = NowAddress + "payment/qxpay/ofdSinglecharge";   // 土豆
    /**
     * This and the next field resolve to the identical string, so nothing in the URL itself tells
     * the two payment channels apart.
     */
    public static String Http_wxSingleChargeOrder = NowAddress + "payment/qxpay/singlecharge";   // 微信 单次收费
    public static String Http_alipaySingleChargeOrder = NowAddress + "payment/qxpay/singlecharge";   // 支付宝 单次收费
    public static String Http_SingChargePdfInfo = NowAddress + "payment/singleCharge/getInfo";   // 打印收费相关信息
    public static String Http_getAllInfo = NowAddress + "payment/singleCharge/getAllInfo";   // 初始化收费信息
    /**
     * Uses the "notice/message/" segment even though the field name speaks of point records.
     */
    public static String Http_BurialPointRecord = NowAddress + "notice/message/newMeassage";   // 打点

    //图片翻译
    public static String Http_getImgUrl1 = NowAddress + "sdoc/image/getImage";   //图片翻译

    public static String Http_getImgOriginalUrl = NowAddress + "sdoc/doc/getDocUrl";   //获取原始图片

    /**
     * The document check, boost, bilingual re-translation and recycle-bin endpoints all share the
     * "sdoc/web/" or "sdoc/boost/" prefix. The image recycle list is the exception and lives under
     * "scanPen/image/".
     */
    public static String Http_checkWord = NowAddress + "sdoc/web/checkDocFormat";   //检测翻译前文档
    public static String Http_checkDocBoost = NowAddress + "sdoc/boost/checkDocBoost";   //检测是否有翻译次数
    public static String Http_checkReTransForBilingual = NowAddress + "sdoc/web/checkReTransForBilingual";
    public static String Http_reTransForBilingual = NowAddress + "sdoc/web/reTransForBilingual";
    public static String Http_moveToRecycle = NowAddress + "sdoc/web/moveToRecycle";   //移到回收站
    public static String Http_getMyRecycleList = NowAddress + "sdoc/web/getMyRecycle";   //大表格
    public static String Http_getImageRecycleList = NowAddress + "scanPen/image/getImageRecycleList";   //笔记
    public static String Http_checkRecycle = NowAddress + "sdoc/web/checkRecycle";   //移除条件
    public static String Http_getRecoverDocsInfo = NowAddress + "sdoc/web/getRecoverDocsInfo";   //移除翻译前验证
    public static String Http_delMyRecycle = NowAddress + "sdoc/web/delMyRecycle";   //完全移除
    public static String Http_recoverMultiDoc = NowAddress + "sdoc/web/recoverMultiDoc";   //还原 验证
    public static String Http_tryRecoverDocs = NowAddress + "sdoc/web/tryRecoverDocs";   //还原

    //开票——发票申请
    public static String Http_getInvoiceList = NowAddress + "payment/invoice/getInvoiceDetailList";   //历史开票记录信息
    public static String Http_getTradeListForInvoice = NowAddress + "payment/trade/getTradeListForInvoice";   //能开发票的订单

    public static String Http_getAdvertisementImageList = NowAddress + "notice/app/getAdvertisementImageList";   //首页 轮播图

    public static String Http_OrderList = NowAddress + "payment/trade/getTradeList";   //订单列表

    public static String Http_eleInvoice = NowAddress + "payment/invoice/eleInvoice";   //惠点 开票

    /**
     * The advertising switch, placement, click and banner endpoints share "notice/adver/".
     */
    public static String Http_getAdverOpen = NowAddress + "notice/adver/getAdverOpen";   //开关量
    public static String Http_getAdverNoun = NowAddress + "notice/adver/getAdverNoun";   //广告点位
    public static String Http_chickAdvert = NowAddress + "notice/adver/chickAdvert";   //广告点击
    public static String Http_getAdverBanner = NowAddress + "notice/adver/getAdverBanner";   //信息流的banner

    //格式转换免费次数
    public static String Http_getNewUserDocFreeTimes = NowAddress + "sdoc/free/getNewUserDocFreeTimes";   //新用户免费翻译次数

    public static String Http_ExpireDocCount = NowAddress + "sdoc/web/getDocExpireCount";   //过期文档数量
    /**
     * Three language-list endpoints exist under "sdoc/web/", and a fourth for web-page translation
     * lives under "webTrans/appWeb/". Each resolves independently against NowAddress.
     */
    public static String Http_languageList1 = NowAddress + "sdoc/web/getGroupLanguage";   //从语言信息表里 获取语言列表
    public static String Http_languageListNew = NowAddress + "sdoc/web/getNewGroupLanguage";   //从语言信息表里 获取语言列表 (微信会员)
    public static String Language = NowAddress + "sdoc/web/getLanguage";   //从语言信息表里 获取语言列表
    public static String Http_insertCouponByCdkey = NowAddress + "payment/coupon/insertCouponByCdkey";   //兑换码 兑换会员和优惠券
    public static String Http_GetServiceTime = NowAddress + "system/getTime";   //获取服务器时间
    public static String Http_getLatestInvoiceInfo = NowAddress + "payment/invoice/getLatestInvoiceInfo";   //货物名称
    public static String Http_queryInvoiceName = NowAddress + "payment/invoice/queryInvoiceName";   //抬头
    public static String Http_queryTax = NowAddress + "payment/invoice/queryTax";   //税号
    public static String Http_CollectAppWeb = NowAddress + "webTrans/appWeb/CollectAppWeb";   //收藏
    public static String Http_getLanguage = NowAddress + "webTrans/appWeb/getLanguage";   //语言列表(网页翻译)
    public static String Http_userAgree = NowAddress + "users/userActivity/agreeUserAgreement";   //协议
    public static String Http_cancleAccount = NowAddress + "users/userCancellation";   //注销
    public static String Http_queryVersion = NowAddress + "notice/app/queryVersion";   //升级
    public static String Http_userDownloadActivation = NowAddress + "users/userMember/userDownloadActivation";   //程序激活
    /**
     * Goes through GaoTuo_Address, so its path includes "users/" ahead of "inviteUpload/".
     */
    public static String Http_getInviteCode = GaoTuo_Address + "inviteUpload/getInviteCode";   //用户邀请码
    public static String Http_imageTranslate = NowAddress + "scanPen/image/imageTranslate";   //笔记 翻译
    public static String Http_imagegetProgress = NowAddress + "scanPen/image/getProgress";   //笔记 翻译进度
    public static String Http_getGoingCount = NowAddress + "sdoc/web/getGoingCount";   //底层 表格 翻译进度
    public static String Http_imageRead = NowAddress + "scanPen/image/imageRead";   //底层 笔记 查看是否免费
    /**
     * Derived from WebNowAddress, so it stays on the fixed production web host.
     */
    public static String Apk_booster = WebNowAddress + "act/activity-booster";   //加速器
    public static String Http_getContext = NowAddress + "notice/helpFree/getContext";   //不提醒开关
    /**
     * Ends in a slash and so acts as a prefix for a value appended to it, unlike the complete
     * endpoints around it.
     */
    public static String Apk_Share = NowAddress + "tslg/share/";   //分享
    public static String Http_getVipQuestionList = NowAddress + "users/vipQuestion/getVipQuestionList";   //vip等级 信息
    /**
     * The agreement and policy pages are all built from WebNowAddress, so none of them follows the
     * transdog.address property.
     */
    public static String Http_Xieyi = WebNowAddress + "static/file/xieyi.html";   //注册协议
    public static String Http_Yinsi = WebNowAddress + "static/file/privacy.html"; //隐私协议
    public static String Http_Nonage = WebNowAddress + "static/file/privacyChildren.html"; //隐私政策
    public static String Http_Zhuxiao = WebNowAddress + "logoff"; //注销和退会
    public static String Http_Vip_agreement = WebNowAddress + "static/file/vipAgreement.html"; //用户自动续费协议
    public static String Http_Vip_agreement2 = WebNowAddress + "static/file/subscribeAgreement.html"; //许包年自动续费协议


    /**
     * Base for the three external translation endpoints below, overridable through transdog.baidu.
     * An override needs a trailing slash, since "sug", "langdetect" and "v2transapi" are appended
     * directly.
     */
    public static String Baidu_Address = System.getProperty("transdog.baidu", "https://fanyi.baidu.com/");
    public static String Http_baidu = Baidu_Address + "sug";       //百度联想
    public static String Http_baidulangdetect = Baidu_Address + "langdetect";       //百度语言识别
    public static String Http_baidulanguage = Baidu_Address + "v2transapi";       //百度翻译
    /**
     * Complete external URLs that already carry a query string and take no part in any property
     * override. Any further parameter must therefore be joined with an ampersand rather than a
     * question mark.
     */
    public static String Http_google1 = "https://translate.googleapis.com/translate_a/single?client=webapp&hl=zh-CN&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=sos&dt=ss&dt=t&otf=1&ssel=0&tsel=3&xid=45662847&kc=5";       //谷歌
    public static String Http_google = "https://translate.googleapis.com/translate_a/single?client=wt_lib&hl=en&dt=t&dt=bd&dt=at&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&ie=UTF-8&oe=UTF-8&multires=1&otf=0&pc=1&trs=1&ssel=0&tsel=0&kc=1";
    /**
     * Fixed external endpoints with their own query strings, unaffected by every system property
     * read in this class.
     */
    public static String Http_microsoft = "https://edge.microsoft.com/translate/?api-version=3.0&includeSentenceLength=true";       //微软
    public static String Http_microsoft1 = "https://cn.bing.com/tlookupv3?isVertical=1&&IG=F9AEB1A716B848FCA9565473303CA7A7&IID=translator.5028.1";       //微软
    //中云
    public static String Http_xiaoniutrans = NowAddress + "sdoc/text/trans";
    public static String Http_parseData = NowAddress + "sdoc/text/parseData";       // 爬虫接口

    /**
     * The six address-management endpoints share "users/addressManage/" and differ only in the
     * final path segment.
     */
    public static String Http_getUserAddressList = NowAddress + "users/addressManage/getUserAddressList";
    public static String Http_addNewUserAddress = NowAddress + "users/addressManage/addNewUserAddress";
    public static String Http_updateUserAddress = NowAddress + "users/addressManage/updateUserAddress";
    public static String Http_delUserAddress = NowAddress + "users/addressManage/delUserAddress";
    public static String Http_setDefaultAddress = NowAddress + "users/addressManage/setDefaultAddress";
    public static String Http_getUserAddressById = NowAddress + "users/addressManage/getUserAddressById";
    // 活动相关
    public static String Http_activity_post_coupon = NowAddress + "users/couponRelease/singlePayCouponAcActivity";
    public static String Http_activity_post_gift = NowAddress + "payment/userAuth/configUserAuth";
    public static String Http_activity_get_coupon = NowAddress + "users/couponRelease/getActivityEquity";
    public static String Http_activity_get_coupon_combination = NowAddress + "payment/coupon/getPayCouponAll";


    // 抢购弹窗
    //  加购记录 提交
    public static String Http_Give_Video_Vip_Data = NowAddress + "payment/goods/getGiveGoods";
    public static String Http_Give_Video_Vip_Add = NowAddress + "payment/trade/addGiveGoods";
    public static String Http_Give_Shopping_Card_Data = NowAddress + "payment/goods/getGiveBigGoods";
    public static String Http_Give_Shopping_Card_Add = NowAddress + "payment/trade/addNewAddress";
    public static String Http_PopUp_Once = NowAddress + "sdoc/config/popupOnce";
    //充值标签
    public static String Http_Top_Up_Tab = NowAddress + "payment/userAuth/configWares";
    //曝光
    public static String Http_exposure = NowAddress + "notice/exposure/activation";
    //活动方案
    public static String Http_getActivityScheme = NowAddress + "payment/trade/getActivity";
    // 新增一折的banner之类的了
    public static String http_getHintText = NowAddress + "qxscore/text/get";
    //有效活动
    public static String http_getDeeplActivity = NowAddress + "qxscore/trans/getNewEffectiveActivities";
    //免费翻译展示
    public static String http_getDeeplShow = NowAddress + "sdoc/config/getDocActivityByCode";
    //新用户福利
    public static String http_getNewUserBenefits = NowAddress + "users/userInfoNew/getNewUserCouponAndExpireTime";
    //新用户福利 数据加载
    public static String http_getNewUserBenefits_Data = NowAddress + "payment/vipTypeNewUser/getAndriodList";
    //新用户福利 文案
    public static String http_getExclusivePriceCopywriting = NowAddress + "users/app/getExclusivePriceCopywriting";
    //可用券 不可用券
    public static String http_getPayCoupon = NowAddress + "payment/coupon/getPayCoupon";
    //赠送券时间戳
    public static String http_getPayCouponExtime = NowAddress + "payment/coupon/getCouponExtime";
    //会员券
    public static String http_getPayCouponMember = NowAddress + "payment/coupon/getPayCouponMember";

}
