/*
 * Declares the app's catalogue of remote calls, each as a void method with an @HttpRequest
 * annotation. That annotation supplies the base URL, the key name for each value sent, a refresh
 * method name and a result bean class. Every method takes an Object tag first and then only String
 * values, and the names in arguments line up in order with those String parameters, so the two
 * lists must change together. Nothing is returned, so the annotation is the only place that ties a
 * call to its response type and callback name. Several calls share one refresh name, for example
 * getQuestionList, submitSuccess, refreshData, postRealNameSuccess and refreshReportBlock.
 */
package com.example.baselibrary.http;

import com.example.baselibrary.bean.AKeyToListBean;
import com.example.baselibrary.bean.BSWDCXBean;
import com.example.baselibrary.bean.BSWDXXKBean;
import com.example.baselibrary.bean.BusinessBean;
import com.example.baselibrary.bean.BusinessBeanCache;
import com.example.baselibrary.bean.CheckSiteBean;
import com.example.baselibrary.bean.ClassifyBean;
import com.example.baselibrary.bean.CodeBean;
import com.example.baselibrary.bean.ContentLearnBean;
import com.example.baselibrary.bean.CoreBean;
import com.example.baselibrary.bean.DetainCarBean;
import com.example.baselibrary.bean.EPoliceAreaBean;
import com.example.baselibrary.bean.FaultListBean;
import com.example.baselibrary.bean.FaultUploadListBean;
import com.example.baselibrary.bean.FindListEntity;
import com.example.baselibrary.bean.GXBean;
import com.example.baselibrary.bean.Illegal;
import com.example.baselibrary.bean.IllegalBehiverResponse;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.LVBean;
import com.example.baselibrary.bean.LawlessAutoBean;
import com.example.baselibrary.bean.LawlessPersonBean;
import com.example.baselibrary.bean.LineBean;
import com.example.baselibrary.bean.LoginNewBean;
import com.example.baselibrary.bean.MineCarBean;
import com.example.baselibrary.bean.MsgDetailBean;
import com.example.baselibrary.bean.MsglistBean;
import com.example.baselibrary.bean.NewsColumnBean;
import com.example.baselibrary.bean.OrderInfoBean;
import com.example.baselibrary.bean.PersonInfo;
import com.example.baselibrary.bean.QuestionBean;
import com.example.baselibrary.bean.QueueBean;
import com.example.baselibrary.bean.RedBagBean;
import com.example.baselibrary.bean.RoteMarkerBean;
import com.example.baselibrary.bean.SaveTokenBean;
import com.example.baselibrary.bean.SchoolNew;
import com.example.baselibrary.bean.SchoolSignInBean;
import com.example.baselibrary.bean.SignBean;
import com.example.baselibrary.bean.StartShowBean;
import com.example.baselibrary.bean.SuiHisListBean;
import com.example.baselibrary.bean.SuiPhotoActivityBean;
import com.example.baselibrary.bean.SyncWechatBean;
import com.example.baselibrary.bean.SystemMaintenanceBean;
import com.example.baselibrary.bean.TiJianBean;
import com.example.baselibrary.bean.TrafficSchoolInfo;
import com.example.baselibrary.bean.TrifficCommentBean;
import com.example.baselibrary.bean.TripInfoBean;
import com.example.baselibrary.bean.UserCenterBean;
import com.example.baselibrary.bean.VerfiyCodeBean;
import com.example.baselibrary.bean.VersionInfoBean;
import com.example.baselibrary.bean.VoiceBean;
import com.example.baselibrary.bean.WFDMCXBean;
import com.example.baselibrary.bean.WMJSBean;
import com.example.baselibrary.bean.YxqBean;

/**
 * A light-weight implement for service caller
 */
public interface IHttpService {
    //deleteRoadLine()
    @HttpRequest(arguments = {"ID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "deleteSuccess"
            , resultClass = InfoBean.class)
    public void deleteRoadLine(Object tag, String ID);

    //addRoad()
    @HttpRequest(arguments = {"ID", "HOME", "COMPANY", "HOME_GPS", "COMPANY_GPS", "GRLXDL", "ROADTYPE"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "requestSuccess"
            , resultClass = InfoBean.class)
    public void addRoad(Object tag, String ID, String HOME, String COMPANY, String HOME_GPS, String COMPANY_GPS, String GRLXDL, String ROADTYPE);

    //列出路线信息()
    @HttpRequest(arguments = {"ID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "requestSuccess"
            , resultClass = LineBean.class)
    public void listRoadLine(Object tag, String ID);

    /**
     * Takes no values beyond the tag, so arguments is an empty array. The call is tied to the
     * violation path, answers through refreshGetVioActivity, and types its result as
     * SuiPhotoActivityBean. If a parameter is ever added here, its key name must be added to
     * arguments in the same position.
     */
    @HttpRequest(arguments = {},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/violation/", refreshMethod = "refreshGetVioActivity"
            , resultClass = SuiPhotoActivityBean.class)
    public void getVioActivity(Object tag);

    //按手机号获取验证码()
    @HttpRequest(arguments = {"PHONE"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "refreshGetUserCode"
            , resultClass = VerfiyCodeBean.class)
    public void getUserCode(Object tag, String PHONE);

    //文明驾驶()
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/personalcenter/", refreshMethod = "requestGetCivilization"
            , resultClass = WMJSBean.class)
    public void getCivilization(Object tag, String USERID);

    //规范驾驶()
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/personalcenter/", refreshMethod = "requestGetPerformance"
            , resultClass = LVBean.class)
    public void getPerformance(Object tag, String USERID);

    //生活贡献()
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/personalcenter/", refreshMethod = "requestGetContribution"
            , resultClass = GXBean.class)
    public void getContribution(Object tag, String USERID);

    //违法信息()
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/personalcenter/", refreshMethod = "requestGetIllegal"
            , resultClass = Illegal.class)
    public void getIllegal(Object tag, String USERID);

    //驾驶总评（）
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/personalcenter/", refreshMethod = "requestIntegralInfo"
            , resultClass = YxqBean.class)
    public void integralInfo(Object tag, String USERID);

    //轨迹地图查询接口()
    @HttpRequest(arguments = {"LONLAT"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/wdata/", refreshMethod = "refreshData", openLoading = true
            , resultClass = TripInfoBean.class)
    public void lonMap(Object tag, String LONLAT);

    //路况信息()
    @HttpRequest(arguments = {},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/roadtraffic/", refreshMethod = "getTrifficComment"
            , resultClass = TrifficCommentBean.class)
    public void roadlist(Object tag);

    //提交路况信息()
    @HttpRequest(arguments = {"USER_ID", "ROAD", "LONGITUDE", "proposal", "TEXTACTIVE"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/roadtraffic/", refreshMethod = "submitSuccess"
            , resultClass = InfoBean.class)
    public void save(Object tag, String USER_ID, String ROAD, String LONGITUDE, String proposal, String TEXTACTIVE);

    //列出历史记录()
    @HttpRequest(arguments = {"USER_ID", "page"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/violation/", refreshMethod = "requestDara"
            , resultClass = SuiHisListBean.class)
    public void viorecord(Object tag, String USER_ID, String page);

    //违法查询()
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/vehicle/", refreshMethod = "refreshViolation",openLoading = true
            , resultClass = LawlessAutoBean.class)
    public void violation(Object tag, String USERID);

    //路况标记信息()
    @HttpRequest(arguments = {"TYPE"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/wdata/", refreshMethod = "requsetSuccess"
            , resultClass = RoteMarkerBean.class)
    public void roadinformation(Object tag, String TYPE);

    //违法行为列表获取()
    @HttpRequest(arguments = {},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/dictionaries/", refreshMethod = "obtainData"
            , resultClass = IllegalBehiverResponse.class)
    public void listSspWfxw(Object tag);


    //违法代码查询()
    @HttpRequest(arguments = {"violationcode"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/violationcode/", refreshMethod = "requestVioLationCodeSearch"
            , resultClass = WFDMCXBean.class)
    public void violationCodeSearch(Object tag, String violationcode);


    //报道接口()
    @HttpRequest(arguments = {"FADDRESS", "FTIME", "FMOBILE", "FPROBLEM", "FLATITUDE", "FLONGITUDE", "ZPSTR1", "ZPSTR2", "ZPSTR3", "ZPSTR4", "YSBH", "USERID", "FTYPE"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/casereported/", refreshMethod = "caseReportedRespone"
            , resultClass = InfoBean.class)
    public void saveCaseReported(Object tag, String FADDRESS, String FTIME, String FMOBILE, String FPROBLEM, String FLATITUDE, String FLONGITUDE, String ZPSTR1
            , String ZPSTR2, String ZPSTR3, String ZPSTR4, String YSBH, String USERID, String FTYPE);

    //报道接口()
    @HttpRequest(arguments = {"FADDRESS", "FTIME", "FMOBILE", "FPROBLEM", "FLONGITUDE", "FLATITUDE", "ZPSTR1", "ZPSTR2", "ZPSTR3", "ZPSTR4", "YSBH", "USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/wdata/", refreshMethod = "refreshReportBlock"
            , resultClass = InfoBean.class)
    public void saveReportBlock(Object tag, String FADDRESS, String FTIME, String FMOBILE, String FPROBLEM, String FLONGITUDE, String FLATITUDE, String ZPSTR1
            , String ZPSTR2, String ZPSTR3, String ZPSTR4, String YSBH, String USERID);


    //认证()
    @HttpRequest(arguments = {"userid", "dhhm", "sfzhm", "yhm", "sfsm"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "postRealNameSuccess"
            , resultClass = CodeBean.class)
    public void saveCertification(Object tag, String userid, String dhhm, String sfzhm, String yhm, String sfsm);

    //认证()
    @HttpRequest(arguments = {"userid", "authCode"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", refreshMethod = "postRealNameSuccess"
            , resultClass = CodeBean.class)
    public void certification(Object tag, String userid, String authCode);

    //审批、上报进度查询()
    @HttpRequest(arguments = {"USER_ID", "page"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/reportblockMessage/", refreshMethod = "refreshData"
            , resultClass = AKeyToListBean.class)
    public void reportblockList(Object tag, String USER_ID, String page);

    //开通支付宝服务()
    @HttpRequest(arguments = {"userid", "authCode"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", refreshMethod = "postRealNameSuccess"
            , resultClass = CodeBean.class)
    public void certificationByOther(Object tag, String userid, String authCode);

    //获取个人信息()
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "requestUserDataSuccess"
            , resultClass = UserCenterBean.class)
    public void listByUserId(Object tag, String USERID);

    //考前练习题库获取()
    @HttpRequest(arguments = {},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/drivingTest/", refreshMethod = "getQuestionList"
            , resultClass = QuestionBean.class)
    public void listSubjectOne(Object tag);

    //考前练习题库获取2()
    @HttpRequest(arguments = {},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/drivingTest/", refreshMethod = "getQuestionList"
            , resultClass = QuestionBean.class)
    public void listSubjectFour(Object tag);

    //根据用户id请求绑定的所有车辆信息()

    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/vehicle/", refreshMethod = "requestBindVehByUserId"
            , resultClass = InfoBean.class)
    public void bindVehByUserId(Object tag, String USERID);

    /**
     * requestInspectStationList监测站信息()
     */
    @HttpRequest(arguments = {"page", "keywords"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/inspectStation/", refreshMethod = "requestInspectStationList"
            , resultClass = CheckSiteBean.class
    )
    public void inspectStationList(Object tag, String page, String keywords);

    /**
     * requestMedExamStationList体检站信息()
     */
    @HttpRequest(arguments = {"keywords"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/medExamStation/", refreshMethod = "requestMedExamStationList"
            , resultClass = TiJianBean.class
    )
    public void medExamStationList(Object tag, String keywords);

    /**
     * 服务网点查询
     */
    @HttpRequest(arguments = {"WDID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/serviceSite/", refreshMethod = "requestGetSiteInfo"
            , resultClass = BSWDCXBean.class
    )
    public void getSiteInfo(Object tag, String wdid);

    /**
     * 点击获取当前获得的人民币数（）
     */

    @HttpRequest(arguments = {"user_id", "httpurl", "title"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/flow/"
            , refreshMethod = "timeCheckSuccess"
            , resultClass = RedBagBean.class
    )
    public void timeCheck(Object tag, String user_id, String httpurl, String title);

    /**
     * Sends one FLID value to the serviceSite path, the same path getSiteInfo uses with WDID. The
     * two calls are told apart by key and by bean: this one yields BSWDXXKBean through
     * requestListServiceSite, while getSiteInfo yields BSWDCXBean. Swapping the keys would send
     * each lookup the wrong kind of identifier.
     */
    @HttpRequest(arguments = {"FLID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/serviceSite/", refreshMethod = "requestListServiceSite"
            , resultClass = BSWDXXKBean.class)
    public void listServiceSite(Object tag, String FLID);

    /**
     * 登录
     */
    @HttpRequest(arguments = {"PHONE", "VERIFYCODE", "DEVICE_ID", "TYPE", "OPENID", "UNIONID", "SOURCENAME", "PHONE_LOGIN", "WCHAT_LOGIN"
            , "ALIPAY_LOGIN", "PHONEMODEL", "OPERSYS"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", refreshMethod = "submitSuccess"
            , resultClass = LoginNewBean.class)
    public void gyUserLogin(Object tag, String PHONE, String VERIFYCODE, String DEVICE_ID, String TYPE, String OPENID, String UNIONID, String SOURCENAME, String PHONE_LOGIN, String WCHAT_LOGIN
            , String ALIPAY_LOGIN, String PHONEMODEL, String OPERSYS);


    /**
     * 设备故障上报
     */
    @HttpRequest(arguments = {"FADDRESS", "FTIME", "FMOBILE", "FPROBLEM", "FLONGITUDE", "FLATITUDE", "ZPSTR1", "ZPSTR2", "ZPSTR3", "ZPSTR4", "YSBH", "USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/equipmenttrouble/", refreshMethod = "refreshReportBlock"
            , resultClass = InfoBean.class)
    public void saveEquipmenttrouble(Object tag, String FADDRESS, String FTIME, String FMOBILE, String FPROBLEM, String FLONGITUDE, String FLATITUDE, String ZPSTR1
            , String ZPSTR2, String ZPSTR3, String ZPSTR4, String YSBH, String USERID);


    /**
     * 修改信息
     */
    @HttpRequest(arguments = {"USERID", "USERNAME", "PHONE", "SFZMHM", "TYPE"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "refreshUpdateUser"
            , resultClass = InfoBean.class)
    public void updateUser(Object tag, String USERID, String USERNAME, String PHONE, String SFZMHM, String TYPE);

    /**
     * 绑定
     */
    @HttpRequest(arguments = {"U_ID", "HPZL", "HPHM", "CLSBDH", "OPENID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/vehicle/", refreshMethod = "refreshBind"
            , resultClass = InfoBean.class)
    public void bind(Object tag, String U_ID, String HPZL, String HPHM, String CLSBDH, String OPENID);

    /**
     * 解绑
     */
    @HttpRequest(arguments = {"U_ID", "HPHM", "CLSBDH"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/vehicle/", refreshMethod = "refreshUnbind"
            , resultClass = InfoBean.class)
    public void unbind(Object tag, String U_ID, String HPHM, String CLSBDH);

    /**
     * 积分查询()
     */
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/countlog/", refreshMethod = "refreshJf"
            , resultClass = CoreBean.class)
    public void getIntegral(Object tag, String USERID);

    /**
     * 手机验证码
     */
    @HttpRequest(arguments = {"PHONE"}, refreshMethod = "requestCode",
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", resultClass = VerfiyCodeBean.class, openLoading = false)
    public void getVerifyCode(Object tag, String PHONE);

    /**
     * Pairs PHONE and YHMM, in that order, with the two String parameters after tag. Its callback
     * name, submitSuccess, is also used by gyUserLogin, aliPayLogin, save, saveViolation and
     * saveQuestionAnswer. The result type still differs between them, since the two login calls
     * declare LoginNewBean and this one declares InfoBean.
     */
    @HttpRequest(arguments = {"PHONE", "YHMM"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", refreshMethod = "submitSuccess"
            , resultClass = InfoBean.class
    )
    public void registSubmit(Object tag, String PHONE, String YHMM);

    /**
     * The three keys PHONE, NEWYHMM and YSYHMM are bound by position to the three String
     * parameters. Passing the last two in reverse order would send each value under the other's
     * key without any compile error, because all three parameters are Strings. The call answers
     * through updateSuccess, a name no other method here uses.
     */
    @HttpRequest(arguments = {"PHONE", "NEWYHMM", "YSYHMM"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", refreshMethod = "updateSuccess"
            , resultClass = InfoBean.class
    )
    public void updGyUserPass(Object tag, String PHONE, String NEWYHMM, String YSYHMM);

    /**
     * This is one of two listMessage overloads on the pushMessage path, and Java picks between
     * them by argument count. This three-value form answers through refreshListMessage with
     * MsglistBean and sets openLoading to false. The four-value form adds XXLX, answers through
     * listMessageSuccess with BusinessBeanCache, and leaves openLoading unset. Changing a call's
     * argument count therefore changes its callback and its bean type as well.
     */
    @HttpRequest(arguments = {"U_ID", "page"}
            , baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/pushMessage/", refreshMethod = "refreshListMessage"
            , resultClass = MsglistBean.class, openLoading = false
    )
    public void listMessage(Object tag, String U_ID, String page);

    /**
     * 按消息类型分页获取消息
     */
    @HttpRequest(arguments = {"U_ID", "page", "XXLX"}
            , baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/pushMessage/", refreshMethod = "listMessageSuccess"
            , resultClass = BusinessBeanCache.class
    )
    public void listMessage(Object tag, String U_ID, String page, String XXLX);

    /**
     * 设置已读状态
     */
    @HttpRequest(arguments = {"ID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/pushMessage/", refreshMethod = "refreshSetIsRead"
            , resultClass = InfoBean.class, openLoading = false
    )
    public void setIsRead(Object tag, String ID);

    /**
     * Sends nothing but the tag to the drivingTest path. It shares the getQuestionList callback
     * and the QuestionBean result with listSubjectOne, listSubjectFour, listWrong and
     * thematicTrain. A receiver of getQuestionList gets the same bean type whichever of these five
     * calls started the request.
     */
    @HttpRequest(arguments = {},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/drivingTest/", refreshMethod = "getQuestionList"
            , resultClass = QuestionBean.class)
    public void quiz(Object tag);

    /**
     * Uploads eight String values to the drivingTest path in the order USER_ID, TKLX, TMXH_ALL,
     * CWTMXH_ALL, CWTM_COUNT, FS, DTZT, PARRTEN. It answers through uploadAnswer with an InfoBean.
     * The values are plain Strings, so any counts or lists must already be turned into text before
     * the call.
     */
    @HttpRequest(arguments = {"USER_ID", "TKLX", "TMXH_ALL", "CWTMXH_ALL", "CWTM_COUNT", "FS", "DTZT", "PARRTEN"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/drivingTest/", refreshMethod = "uploadAnswer"
            , resultClass = InfoBean.class)
    public void saveAnswer(Object tag, String USER_ID, String TKLX, String TMXH_ALL, String CWTMXH_ALL, String CWTM_COUNT, String FS, String DTZT, String PARRTEN);

    /**
     * Binds by position the four keys XM, DABH, USER_ID and SFZMHM on the driverLicense path, and
     * answers through refreshBindDriver. This call, and removeBind below, spell the user key
     * USER_ID. findByDriverId on the same path spells it USERID, so the key for each call must be
     * copied exactly rather than shared.
     */
    @HttpRequest(arguments = {"XM", "DABH", "USER_ID", "SFZMHM"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/driverLicense/", refreshMethod = "refreshBindDriver"
            , resultClass = InfoBean.class
    )
    public void bindDriver(Object tag, String XM, String DABH, String USER_ID, String SFZMHM);

    /**
     * Queries the driverLicense path with the single key USERID and types its result as
     * LawlessPersonBean, returned through refreshFindByDriverId. The bind and unbind calls on this
     * path return only InfoBean, so this is the driver-license call here whose answer has its own
     * bean class.
     */
    @HttpRequest(arguments = {"USERID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/driverLicense/", refreshMethod = "refreshFindByDriverId"
            , resultClass = LawlessPersonBean.class
    )
    public void findByDriverId(Object tag, String USERID);

    /**
     * Sends USER_ID and then ID to the driverLicense path, and reports through refreshRemoveBind
     * with an InfoBean. Both parameters are Strings in the same order as the keys, so callers must
     * pass the user identifier first and the record identifier second.
     */
    @HttpRequest(arguments = {"USER_ID", "ID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/driverLicense/", refreshMethod = "refreshRemoveBind"
            , resultClass = InfoBean.class
    )
    public void removeBind(Object tag, String USER_ID, String ID);

    /**
     * Takes no values and asks the violation path for an InfoBean, delivered under the callback
     * name isCanUse. Unlike most entries, the callback name does not follow the refresh or request
     * prefix pattern, so a search for a handler must use the exact string given here.
     */
    @HttpRequest(arguments = {}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/violation/", refreshMethod = "isCanUse"
            , resultClass = InfoBean.class
    )
    public void checkIsCanUseShoot(Object tag);

    /**
     * 上报违法信息
     */
    @HttpRequest(arguments = {"ZPSTR1", "ZPSTR2", "ZPSTR3", "IMGTIME1", "IMGTIME2", "IMGTIME3", "VRoadMessage", "WFSJ", "WFXW", "USERID", "HPHM", "GPS", "WFXWZL", "LXDH", "SPDZ", "AREA", "XXDZ","isNew"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/violation/", refreshMethod = "submitSuccess"
            , resultClass = InfoBean.class)
    public void saveViolation(Object tag, String ZPSTR1, String ZPSTR2, String ZPSTR3, String IMGTIME1, String IMGTIME2, String IMGTIME3, String VRoadMessage, String WFSJ, String WFXW
            , String USERID, String HPHM, String GPS, String WFXWZL, String LXDH, String SPDZ, String AREA, String XXDZ, String isNew);

    /**
     * Uses the lower-case keys userid and unionid. The server side sees these exact strings, so
     * they cannot be changed to match the upper-case style of the neighbouring gyuser calls. The
     * result is typed as SyncWechatBean and arrives through syncBigUserCenterSuccess.
     */
    @HttpRequest(arguments = {"userid", "unionid"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", refreshMethod = "syncBigUserCenterSuccess"
            , resultClass = SyncWechatBean.class)
    public void syncBigUserCenter(Object tag, String userid, String unionid);

    /**
     * Sends CODE, CREATETIME and DISCOVERTYPE_ID to the discover path, and maps the reply to
     * FindListEntity through refreshDiscoverlist. All three values are Strings, so a time or type
     * identifier must be formatted by the caller before it is passed.
     */
    @HttpRequest(arguments = {"CODE","CREATETIME","DISCOVERTYPE_ID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/discover/", refreshMethod = "refreshDiscoverlist"
            , resultClass = FindListEntity.class)
    public void discoverlist(Object tag, String CODE, String CREATETIME, String DISCOVERTYPE_ID);

    /**
     * 点击量
     */
    @HttpRequest(arguments = {"ID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/content/", refreshMethod = "requestReadsSizeMosify"
            , resultClass = InfoBean.class)
    public void readsSizeMosify(Object tag, String ID);
    /**
     * 审核
     */
    @HttpRequest(arguments = {"TITLE", "DISCOVERTYPE_ID", "LABEL", "PHOTO", "PROBLEM"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/discover/", refreshMethod = "refreshSavediscover"
            , resultClass = InfoBean.class)
    public void savediscover(Object tag, String TITLE, String DISCOVERTYPE_ID, String LABEL, String PHOTO, String PROBLEM);

    /**
     * 审核
     */
    @HttpRequest(arguments = {"ID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/discover/", refreshMethod = "refreshUpdatadiscover"
            , resultClass = InfoBean.class)
    public void updatadiscover(Object tag, String ID);

    /**
     * Takes no values and uses a refresh method name identical to the Java method name, getColumn.
     * A handler searched for by that name therefore shares it with this interface method. The
     * reply is typed as NewsColumnBean from the column path.
     */
    @HttpRequest(arguments = {}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/column/", refreshMethod = "getColumn"
            , resultClass = NewsColumnBean.class)
    public void getColumn(Object tag);

    /**
     * Sends four keys to the content path, in the order CLASSIFY, RELEASETIME, UPORDOWN,
     * COLUMN_ID. The reply is typed as SchoolNew through refreshQueryContent. The column
     * identifier comes last here, so a value from getColumn has to be passed in the fourth String
     * position.
     */
    @HttpRequest(arguments = {"CLASSIFY", "RELEASETIME", "UPORDOWN", "COLUMN_ID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/content/", refreshMethod = "refreshQueryContent"
            , resultClass = SchoolNew.class)
    public void queryContent(Object tag, String CLASSIFY, String RELEASETIME, String UPORDOWN, String COLUMN_ID);

    /**
     * Shares the content path and the RELEASETIME and UPORDOWN keys with queryContent, but
     * replaces CLASSIFY and COLUMN_ID with a single TYPE. It answers through queryContentRespone
     * with ClassifyBean, so the two content queries differ in both callback and bean.
     */
    @HttpRequest(arguments = {"RELEASETIME", "UPORDOWN", "TYPE"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/content/", refreshMethod = "queryContentRespone"
            , resultClass = ClassifyBean.class
    )
    public void queryQuestion(Object tag, String RELEASETIME, String UPORDOWN, String TYPE);


    /**
     * Sends a single ID to the usercenter path, and its reply is mapped to VoiceBean under the
     * callback getVoiceStr. The callback name and result type are fixed only in this annotation
     * and cannot be worked out from the method name queryUserCenterDetails.
     */
    @HttpRequest(arguments = {"ID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "getVoiceStr"
            , resultClass = VoiceBean.class)
    public void queryUserCenterDetails(Object tag, String ID);

    /**
     * Takes only the tag and reads from the vehiclelisted path. The reply is typed as QueueBean
     * and arrives through requestVehicleListedGuide.
     */
    @HttpRequest(arguments = {}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/vehiclelisted/", refreshMethod = "requestVehicleListedGuide"
            , resultClass = QueueBean.class)
    public void vehicleListedGuide(Object tag);

    /**
     * 电子警察区域列表
     */
    @HttpRequest(arguments = {"FArea", "FPhotoArea"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/epolice/", refreshMethod = "requestEPoliceList"
            , resultClass = EPoliceAreaBean.class)
    public void ePoliceList(Object tag, String FArea, String FPhotoArea);

    /**
     * Takes no values and sets openLoading to false. It shares that setting with calls such as
     * getVerifyCode, startshow and getSignature. The reply is typed as VersionInfoBean and arrives
     * through refreshIsUpdata.
     */
    @HttpRequest(arguments = {}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/version/", refreshMethod = "refreshIsUpdata", openLoading = false
            , resultClass = VersionInfoBean.class)
    public void getLatestVersion(Object tag);

    //业务指南
    @HttpRequest(arguments = {
            "USERID"}, refreshMethod = "businessSuccess", baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/vehicle/", resultClass = BusinessBean.class)
    public void business(Object tag, String USERID);

    /**
     * Uses one of the two base URLs here that differ from the host, port and server application
     * shared by every other call. Moving it onto the shared base would send JYBH to a different
     * server application. The reply is an InfoBean through refreshInfoRecord.
     */
    @HttpRequest(arguments = {"JYBH"}, baseURL = "https://app.traffic-portal.example:19999/JYAppServerNew/apps/police/"
            , refreshMethod = "refreshInfoRecord"
            , resultClass = InfoBean.class
    )
    public void equipmentInfoRecord(Object tag, String JYBH);

    /**
     * Takes no values, sets openLoading to false and reads from the faceRecognition path. The
     * reply is typed as SignBean through refreshSign. saveToken posts to the same path with its
     * own callback and bean.
     */
    @HttpRequest(arguments = {}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/faceRecognition/", refreshMethod = "refreshSign", openLoading = false
            , resultClass = SignBean.class)
    public void getSignature(Object tag);

    /**
     * Posts token, userid, certifStartTime and certifEndTime, in that order, to the
     * faceRecognition path. These camel-case and lower-case key spellings are sent as written. The
     * reply is typed as SaveTokenBean through refreshToken, separate from the SignBean that
     * getSignature yields.
     */
    @HttpRequest(arguments = {"token", "userid", "certifStartTime", "certifEndTime"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/faceRecognition/", refreshMethod = "refreshToken"
            , resultClass = SaveTokenBean.class)
    public void saveToken(Object tag, String token, String userid, String certifStartTime, String certifEndTime);

    /**
     * Orders its keys USERID, USERNAME, SFZMHM, PHONE. updateUser on the same usercenter path
     * orders them USERID, USERNAME, PHONE, SFZMHM and adds TYPE. Calls that build both requests
     * must follow each method's own parameter order, or the last two values are swapped. The reply
     * is an InfoBean through refreshSaveUser.
     */
    @HttpRequest(arguments = {"USERID", "USERNAME", "SFZMHM", "PHONE"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "refreshSaveUser"
            , resultClass = InfoBean.class)
    public void saveUser(Object tag, String USERID, String USERNAME, String SFZMHM, String PHONE);

    /**
     * Gives arguments as the bare string user_id instead of a braced array. Java accepts a single
     * value for an array-typed annotation element, so this still means a one-key list. The reply
     * is typed as TrafficSchoolInfo through refreshGetStudentMessage.
     */
    @HttpRequest(arguments = "user_id", baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/trafficSchool/", refreshMethod = "refreshGetStudentMessage"
            , resultClass = TrafficSchoolInfo.class)
    public void getStudentMessage(Object tag, String user_id);

    /**
     * Sends USER_ID and SUBJECT_TYPE to the drivingTest path and reuses the getQuestionList
     * callback with QuestionBean. Its result therefore reaches the same handler name as quiz and
     * thematicTrain, even though this call filters by user and subject.
     */
    @HttpRequest(arguments = {"USER_ID", "SUBJECT_TYPE"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/drivingTest/", refreshMethod = "getQuestionList"
            , resultClass = QuestionBean.class)
    public void listWrong(Object tag, String USER_ID, String SUBJECT_TYPE);

    /**
     * 专题练习===
     */
    @HttpRequest(arguments = {"TYPE"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/drivingTest/", refreshMethod = "getQuestionList"
            , resultClass = QuestionBean.class)
    public void thematicTrain(Object tag, String TYPE);

    /**
     * 考试分析 ====》 错题数量==》 每次进入错题界面，请求数据
     */
    @HttpRequest(arguments = {"USER_ID"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/drivingTest/", refreshMethod = "refreshData"
            , resultClass = FaultListBean.class)
    public void listWrongCount(Object tag, String USER_ID);

    /**
     * 错题解析
     */
    @HttpRequest(arguments = {"USER_ID", "PARRTEN", "CWTMXH_ALL", "TMXH_RIGHT"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/drivingTest/", refreshMethod = "refreshWrong"
            , resultClass = InfoBean.class)
    public void updateWrong(Object tag, String USER_ID, String PARRTEN, String CWTMXH_ALL, String TMXH_RIGHT);

    /**
     * 扣留车辆信息查询：
     */
    @HttpRequest(arguments = {"HPHM"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/detainVehicle/", refreshMethod = "requestListDetainVehicleInfo"
            , resultClass = DetainCarBean.class)
    public void listDetainVehicleInfo(Object tag, String HPHM);

    /**
     * 消息详情:
     */
    @HttpRequest(arguments = {"ID", "GPS"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/pushMessage/", refreshMethod = "refreshMessageDetail"
            , resultClass = MsgDetailBean.class)
    public void messageDetail(Object tag, String ID, String GPS);

    /**
     * 驾校签到
     */
    @HttpRequest(arguments = {"user_id"}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/trafficSchool/", refreshMethod = "refreshSignIn"
            , resultClass = SchoolSignInBean.class)
    public void signIn(Object tag, String user_id);

    /**
     * 启动页展示：
     */
    @HttpRequest(arguments = {}, baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/sysico/", refreshMethod = "startShowRespone"
            , resultClass = StartShowBean.class, openLoading = false)
    public void startshow(Object tag);

    /**
     * 支付宝登录
     */
    @HttpRequest(arguments = {"openId", "authCode", "registerId", "PHONE_LOGIN", "WCHAT_LOGIN", "ALIPAY_LOGIN", "PHONEMODEL", "OPERSYS"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", refreshMethod = "submitSuccess"
            , resultClass = LoginNewBean.class)
    public void aliPayLogin(Object tag, String openId, String authCode, String registerId, String PHONE_LOGIN, String WCHAT_LOGIN
            , String ALIPAY_LOGIN, String PHONEMODEL, String OPERSYS);

    /**
     * 自动绑定
     */
    @HttpRequest(arguments = {"userid", "dhhm", "sfzhm", "yhm", "sfsm"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "autoBindSuccess", openLoading = false
            , resultClass = CodeBean.class)
    public void autoBind(Object tag, String userid, String dhhm, String sfzhm, String yhm, String sfsm);

    /**
     * 根据用户id获取车辆信息
     */
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/usercenter/", refreshMethod = "requestListByUserId"
            , resultClass = MineCarBean.class)
    public void getByUserId(Object tag, String USERID);

    /**
     * 系统维护状态
     */
    @HttpRequest(arguments = {},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/dictionaries/", refreshMethod = "requestGetMaintainState"
            , resultClass = SystemMaintenanceBean.class)
    public void getMaintainState(Object tag);

    /**
     * Takes no values and reads from the gyuser path, with the reply typed as OrderInfoBean
     * through getOrderInfoSuccess. Every other input to this request has to come from outside the
     * annotation, because arguments is empty.
     */
    @HttpRequest(arguments = {},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/gyuser/", refreshMethod = "getOrderInfoSuccess"
            , resultClass = OrderInfoBean.class)
    public void getOrderInfo(Object tag);

    /**
     * Sends USERID to the personalcenter path, along with getCivilization, getPerformance,
     * getContribution, getIllegal, integralInfo and getStudyLog. Each of these declares its own
     * callback and bean, and this one yields PersonInfo through refreshGetPersonInfo.
     */
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/personalcenter/", refreshMethod = "refreshGetPersonInfo"
            , resultClass = PersonInfo.class)
    public void getPersonInfo(Object tag, String USERID);

    /**
     * 学习记录
     */
    @HttpRequest(arguments = {"USERID"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/personalcenter/", refreshMethod = "requestGetStudyLog"
            , resultClass = ContentLearnBean.class)
    public void getStudyLog(Object tag, String USERID);

    /**
     * 设备故障上报历史
     */
    @HttpRequest(arguments = {"USER_ID", "page"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/equipmenttrouble/", refreshMethod = "refreshData"
            , resultClass = FaultUploadListBean.class)
    public void listHistoryEquipmenttrouble(Object tag, String USER_ID, String page);

    /**
     * Sends USER_ID and ANSWER to the questionanswer path and replies with InfoBean through
     * submitSuccess. Because that callback name is shared with several other submission calls, a
     * handler reached by this name may also receive replies from those calls.
     */
    @HttpRequest(arguments = {"USER_ID", "ANSWER"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/questionanswer/", refreshMethod = "submitSuccess"
            , resultClass = InfoBean.class)
    public void saveQuestionAnswer(Object tag, String USER_ID, String ANSWER);

    /**
     * Writes study records through the trafficSchool path using USER_ID, CLASSIFY, CONTENT_ID and
     * ADDTYPE, with openLoading set to false. The matching read, getStudyLog, uses a different
     * path and the key USERID, so the write and read keys are not interchangeable.
     */
    @HttpRequest(arguments = {"USER_ID", "CLASSIFY", "CONTENT_ID", "ADDTYPE"},
            baseURL = "https://app.traffic-portal.example:19997/GYAppServerNew/apps/trafficSchool/", refreshMethod = "refreshSaveStudyLog", openLoading = false
            , resultClass = InfoBean.class)
    public void saveStudyLog(Object tag, String USER_ID, String CLASSIFY, String CONTENT_ID, String ADDTYPE);

    /**
     * 测试接口
     */
    @HttpRequest(arguments = {"parameter", "md5Str"},
            baseURL = "http://192.168.1.113:8080/GYAppServerNew/apps/version/", refreshMethod = "requestTestMd5"
            , resultClass = InfoBean.class)
    public void testMd5(Object tag, String parameter, String md5Str);

}
