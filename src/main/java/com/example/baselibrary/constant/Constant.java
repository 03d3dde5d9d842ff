/*
 * Holds app-wide constant values: refresh-mode flags, full endpoint prefixes for each server
 * module, request and result codes, bottom-tab tags, content-category codes and an image-type
 * suffix. Each endpoint string is a complete prefix ending in a slash, so callers append a method
 * path directly. Several constants hold the same prefix, for example the usercenter one. The only
 * non-final members are tempPhotoPath and oncePhotoPath, static fields that any code in the
 * process can read and overwrite between photo selection and upload.
 */
package com.example.baselibrary.constant;

import java.util.ArrayList;

/**
 * 常用 常量 定义
 */
public class Constant {

    //swipeRefreshLayout根据refreshMode 判断刷新的模式  0 代表上啦刷新   1 代表下啦刷新
    public static final String REFRESH_UP = "0";
    /**
     * Refresh modes are strings, not ints, so compare them with equals. "0" selects pull-up
     * loading and "1" selects pull-down refreshing.
     */
    public static final String REFRESH_DOWN = "1";

    /***正式服务地址****/
 public static final String BASE_URL = "https://app.trafficsvc.example:19997";
    /**
     * The full URLs below repeat the host, port and this project segment as literal text rather
     * than joining BASE_URL and PROJECT_NAME. Editing either of these two constants leaves every
     * other URL in this class unchanged.
     */
    public static final String PROJECT_NAME = "/GYAppServerNew";

    /**
     * GETVERFIYCODE holds this same gyuser prefix, so login and verification-code requests differ
     * only in the method path the caller appends.
     */
    public static final String GYUSERLOGIN = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/gyuser/";//登陆
    //查询搜索得到的内容和查看详情
    public static final String QUERY_CONTENT = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/content/";
    //启动页更新的接口
    public static final String START_SHOW = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/sysico/";
    //获取验证码
    public static final String GETVERFIYCODE = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/gyuser/";
    //绑定驾驶证
    public static final String BIND_CARD_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/driverLicense/";
    //绑定车辆
    public static final String BIND_AUTO_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/vehicle/";
    //校车一键报警信息查询
    public static final String AKEYTOWALLLIST_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/reportblockMessage/";
    //上传报修意见反馈信息
    public static final String FAULTUPLOAD_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/equipmenttrouble/";
    //途中上传发现信息
    public static final String FIND_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/discover/";
    //头像上传
    public static final String BIND_PERSON_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/usercenter/";
    //绑定头像需要使用到的信息，查询驾驶证个人信息表
    public static final String BIND_PERSON_INFO_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/usercenter/";
    //一键救援
    public static final String SAVECASEREPORTED = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/casereported/";
    //人脸识别的上传
    public static final String FACERECOGNITION = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/faceRecognition/";
    //人脸识别头像上传完毕,加分和扣分
    public static final String GETINTEGRAL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/countlog/";
    //发现 地图第一层
    public static final String LONMAP = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/wdata/";
    //设置语音播报,页面请求
    public static final String HOME_VOICE = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/usercenter/";
    //搜索接口
    public static final String SSLKCYD = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/wdata/";
    //发现上传图片
    public static final String FIND_UPLOAD_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/discover/";
    //发现点赞
    public static final String FIND_ZAN_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/discover/";
    //拍照违法信息上传
    public static final String AKEYTOWALL_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/wdata/";
    //获取个人中心消息列表
    public static final String PERSONAL_MSGLIST = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/pushMessage/";


    //拍照违法字典项
    public static final String WEIFASUI = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/violation/";
    //交警服务接口
    public static final String LOGIN_SERVICE_URL = "https://app.trafficsvc.example:19999/JYAppServerNew/apps/police/";
    //滞留车信息
    public static final String DETAIN_CAR = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/detainVehicle/";
    //电子警察地点
    public static final String EPOLICE_AREA = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/epolice/";
    //云中车牌上的路线拼接的网址
    public static final String TRFFAIC_ROTEIMG = "http://203.0.113.46:11180/xiantrafficapi/";
    //拼接城区
    public static final String LOCATION_KEY = "YOUR_LOCATION_KEY";
    //获取排队上牌车辆列表
    public static final String QUEUEUP_SHOW = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/vehiclelisted/";
    //获取体检站信息
    public static final String TIjian_SHOW = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/medExamStation/";

    //新闻栏目和活动
    public static final String GET_COLUMN = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/column/";
    //无限次违法查询
    public static final String WERIF_JCZ = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/inspectStation/";
    /**
     * This is the violationcode service prefix, grouped with the inspection-station prefix under
     * the unlimited-query comment above.
     */
    public static final String WERIF_DM_CX = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/violationcode/";
    //办事网点信息
    public static final String WERIF_BSWD_XXK = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/serviceSite/";
    public static final String DISANFANG = "YOUR_ACCOUNT/YOUR_PASSWORD";
    //问卷调查
    public static final String WENJUANDIAOCHA = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/questionanswer/";
    //各种服务的更新
    public static final String UPDATA_VERSION_URL = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/version/";
    //交规的图片地址
    public static final String QUESTIONS_IMG= "http://app.trafficsvc.example/drivingTest";
    //推广二维码
    public static final String ADD_LINE = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/usercenter/";
    //违章消息通知网络请求和反馈
    public static final String TRAFFIC = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/roadtraffic/";
    /**
     * This is the personalcenter prefix. It is a separate service from the usercenter prefix used
     * by the next constant and by BIND_PERSON_URL, HOME_VOICE and ADD_LINE.
     */
    public static final String TRAFFIC_PERSONAL_INFO = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/personalcenter/";
    /**
     * This value is character-for-character equal to BIND_PERSON_URL, so both constants reach the
     * same server module.
     */
    public static final String TRAFFIC_MINE_CAR_INFO = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/usercenter/";
    /**
     * Like the other prefixes, this ends in a slash, and the appended path must not start with
     * another one.
     */
    public static final String TRAFFIC_SCHOOL_INFO = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/trafficSchool/";
    //拼接地址的公共部分
    public static final String URL_APACHE_BASE = "http://app.trafficsvc.example/";
    //问卷调查问题提交
    public static final String QUESTIONS = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/drivingTest/";
    //活动的拼接部分
    public static final String ACTIVITY_REDBAG = "https://app.trafficsvc.example:19997/GYAppServerNew/apps/flow/";
    public static final int IMAGE_NUM = 3;
    /**
     * 页面跳转使用
     */
    public static final int RESULT_CODE_GOSETTING = 900;
    /**
     * The codes 900 and 901 must stay distinct from 801, 802, 999 and 9001. One activity may
     * receive several of these codes in a single result handler, and equal values would send them
     * down the wrong branch.
     */
    public static final int RESULT_CODE_EXITLOGIN = 901;

    /***正式服务地址****/


    public static final int LOADSUI = 9001;
    /**
     * 底部导航常量
     */
    public static final String TAB_TAG_HOME = "HOME";
    /**
     * A tab tag is matched by its string value. The four tags must stay unique, or two tabs would
     * resolve to the same entry.
     */
    public static final String TAB_TAG_TRIP = "TRIP";
    public static final String TAB_TAG_ME = "ME";
    public static final String TAB_TAG_SCHOOL = "SCHOOL";
  //错误异常日志文件夹
  public static final String LOG_FILE="crash";

    /**
     * 地图选点
     */
    public static final int CHOOSE_POINT_START = 801;
    /**
     * The start and end map-point requests differ only by this code, 801 versus 802. The value
     * tells the returning result which endpoint the picked point fills.
     */
    public static final int CHOOSE_POINT_END = 802;
    /**
     * 首页新闻和驾培使用
     */
    //新闻
    public static final String CLASSIFY_NEWS = "1";
    //驾培
    public static final String CLASSIFY_SURVER = "0";
    //活动
    public static final String CLASSIFY_ACTIVITY = "2";

    //图片格式
    public static final String ZPLX_JPG = "jpg";

    //选择照片后地址集合
    public static ArrayList<String> tempPhotoPath = new ArrayList<>();
    //拍照时地址
    public static String oncePhotoPath = "";


    /**
     * At 999, this value does not collide with any other request or result code in this class.
     */
    public static final int BASE_BACK = 999;

}
