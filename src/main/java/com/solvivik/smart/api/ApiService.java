/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface: login and password recovery,
 * help articles, support work orders and chat, user profile sync, recipes and the store. Each
 * method only describes a request. The implementation Retrofit generates returns a Call that does
 * nothing until it is executed or enqueued. Responses are decoded into BaseResponse wrappers with
 * a typed payload, except the streaming download, which hands back the raw body.
 */
package com.solvivik.smart.api;

import com.solvivik.smart.apibean.AppUserinfoUpdateVo;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.apibean.DeviceVo;
import com.solvivik.smart.apibean.ProblemOrderReplyBodyVo;
import com.solvivik.smart.apibean.ProblemOrderVo;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ChatMessageBean;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.bean.OrderDetailBean;
import com.solvivik.smart.bean.OrderTypeBean;
import com.solvivik.smart.bean.OssAssumeRoleBean;
import com.solvivik.smart.bean.ProblemBean;
import com.solvivik.smart.bean.ProblemDetailBean;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.bean.PurchRestrictionBean;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.bean.QuestionTypeBean;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.bean.ShopBean;
import com.solvivik.smart.bean.ShopClassifyBean;
import com.solvivik.smart.bean.SkillBean;
import com.solvivik.smart.bean.SupportUserInfo;
import com.solvivik.smart.bean.UploadBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.bean.UserOrderBean;
import com.solvivik.smart.bean.VersionBean;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.bean.VoiceBean;
import com.solvivik.smart.bean.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.bean.recipeBean.MenuDiyParaBean;
import com.solvivik.smart.bean.recipeBean.MenuQueryParam;
import com.solvivik.smart.bean.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.bean.recipeBean.RecipeDetailBean;
import com.solvivik.smart.bean.recipeBean.RecipeMenuBean;
import com.solvivik.smart.bean.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.bean.recipeBean.ScoreInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * The country code goes out under the country query key, the same key used by getCarousel,
     * getSeckill, getGoodsClassify and getGoodsAll. Passing null drops the key from the URL
     * instead of sending an empty value. For example, code "US" yields
     * appVersion/menu/getAppMenuList?country=US.
     */
    @GET("appVersion/menu/getAppMenuList")
    Call<BaseResponse<List<AppMenuBean>>> getAppMenuList(@Query("country") String countryCode);


    /**
     * Takes no arguments, and the payload is read as a plain String.
     */
    @GET("echo")
    Call<BaseResponse<String>> getEcho();

    @FormUrlEncoded
    @POST("login/regByPhone")
    Call<BaseResponse<UserBean>> register(@Field("phone") String phone, @Field("password") String password);


    /**
     * 获取注册验证码
     */
    @GET("login/sendRegCode")
    Call<BaseResponse<String>> getRegisterCode(@Query("phone") String phone);


    /**
     * 校验注册验证码
     */
    @FormUrlEncoded
    @POST("login/checkRegCode")
    Call<BaseResponse<String>> checkRegisterCode(@Field("phone") String phone, @Field("code") String code);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login/loginByPwd")
    Call<BaseResponse<UserBean>> loginByPassword(@Field("loginid") String loginid, @Field("password") String password);


    /**
     * 登出
     */
    @POST("login/logout")
    Call<BaseResponse<String>> loginOut();

    /**
     * 获取忘记密码验证码
     */
    @GET("user/pwd/sendFindPwdCode")
    Call<BaseResponse<String>> getForgetPasswordCode(@Query("phone") String phone);

    /**
     * 校验忘记密码验证码
     */
    @FormUrlEncoded
    @POST("user/pwd/checkFindPwdCode")
    Call<BaseResponse<String>> checkPasswordCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("user/pwd/findPwdSubmit")
    Call<BaseResponse<String>> updateFindPassword(@Field("phone") String phone, @Field("password") String password);


    /**
     * 更新密码
     */
    @FormUrlEncoded
    @POST("user/pwd/updatePwd")
    Call<BaseResponse<String>> updatePwd(@Field("npwd") String npwd, @Field("opwd") String opwd);


    /**
     * 获取商城轮播图
     */
    @GET("store/getCarousel")
    Call<BaseResponse<List<ShopBannerBean>>> getCarousel(@Query("country") String countryCode);

    /**
     * 查询所有广告图片
     */
    @GET
    Call<BaseResponse<Object>> getAdImage(@Url String url, @Query("tuyauid") String arrivalOrders, @Query("dev_uuid") String beApproved, @Query("lang") String lang);

    /**
     * 提交反馈信息
     */
    @POST("problems/orders")
    Call<BaseResponse<String>> submitFeedback(@Body ProblemOrderVo problemOrderVo);

    /**
     * 检查版本是否最新版本
     */
    @GET("version/checkVersion")
    Call<BaseResponse<VersionBean>> checkVersion(@Query("versionCode") int versionCode);

    /**
     * 查询常见问题 问题列表
     */
    @GET("faq/getFaqTypeAll")
    Call<BaseResponse<List<ProblemBean>>> getFaqTypeAll();

    /**
     * 模糊查询需要帮助问题
     */
    @GET("faq/likeFaqTypeList")
    Call<BaseResponse<List<ProblemBean>>> likeFaqTypeList(@Query("name") String name);

    /**
     * 模糊查询需要帮助问题详情
     */
    @GET("faq/likeFaqDetailsList")
    Call<BaseResponse<List<ProblemBean>>> likeFaqDetailsList(@Query("name") String name);

    /**
     * 搜索常见问题
     */
    @GET("faq/getFaqDetailsByTypeId/{typeId}/{type}")
    Call<BaseResponse<List<ProblemBean>>> getFaqDetailsByTypeId(@Path("typeId") long typeId, @Path("type") int type);

    /**
     * 查询常见问题详情信息
     */
    @GET("faq/getFaqAllDetails")
    Call<BaseResponse<List<ProblemBean>>> getFaqAllDetails();

    /**
     * 查询常见问题详情信息
     */
    @GET("faq/getFaqDetails/{id}")
    Call<BaseResponse<ProblemDetailBean>> getFaqDetails(@Path("id") long id);


    /**
     * 查询场景列表
     */
    @GET("scene/{type}/res")
    Call<BaseResponse<List<String>>> getSceneRes(@Path("type") String type);

    /**
     * Both arguments become path segments built with toString() and then URL-encoded, so
     * faqSolution(12, "a b") requests faq/faqSolution/12/a%20b. The type segment is a String here
     * but an int in getFaqDetailsByTypeId. The same formatting applies to recipeScore further
     * down, where a double score of 4.0 becomes the segment 4.0, not 4.
     */
    @GET("faq/faqSolution/{id}/{type}")
    Call<BaseResponse<String>> faqSolution(@Path("id") long id, @Path("type") String type);

    /**
     * 获取用户订单
     */
    @GET("problems/orders")
    Call<BaseResponse<List<UserOrderBean>>> getUserOrders();

    /**
     * 获取工单详情
     */
    @POST("problems/orders/{orderNo}")
    Call<BaseResponse<OrderDetailBean>> findOrders(@Path("orderNo") String orderNo);

    /**
     * 修改工单状态
     */
    @PUT("problems/orders/{orderNo}/status/{status}")
    Call<BaseResponse<String>> getOrderStatus(@Path("orderNo") String orderNo, @Path("status") String status);


    /**
     * 回复消息 app使用
     */
    @POST("problems/orders/{orderNo}/reply")
    Call<BaseResponse<String>> orderReply(@Path("orderNo") String orderNo, @Body ProblemOrderReplyBodyVo problemOrderReplyBodyVo);

    /**
     * 获取客服列表
     */
    @GET("agentusers/{agentId}")
    Call<BaseResponse<SupportUserInfo>> getAgentuser(@Path("agentId") String agentId);

    /**
     * 获取未读消息
     */
    @GET("chat/messages/{userId}/unread")
    Call<BaseResponse<Integer>> getUnread(@Path("userId") String userId);


    /**
     * 检查是否有未读消息
     */
    @GET("problems/orders/getIsReadUserOrders")
    Call<BaseResponse<Object>> getIsReadUserOrders();

    /**
     * 设置消息已读
     */
    @PUT("chat/messages/{userId}/readed")
    Call<BaseResponse<Object>> getReaded(@Path("userId") String userId);


    /**
     * 查询工单类型数据
     */
    @GET("problems/orders/types")
    Call<BaseResponse<List<OrderTypeBean>>> getOrderType();

    /**
     * 获取聊天消息列表
     */
    @GET("chat/messages")
    Call<BaseResponse<List<ChatMessageBean>>> getHistoryMessages();

    /**
     * 获取七牛云token
     */
    @GET("files/token")
    Call<BaseResponse<QiniuTokenBean>> getQiniuToken();

    /**
     * 获取原声文件以及音色信息
     */
    @GET("mifei/{userId}")
    Call<BaseResponse<List<VoiceBean>>> getVoiceList(@Path("userId") String userId);


    /**
     * 绑定设备邮箱
     */
    @GET("buriedPoint/bindingDeviceEmail/{deviceId}")
    Call<BaseResponse> bindingDeviceEmail(@Path("deviceId") String deviceId);

    /**
     * 手机号修改
     */
    @GET("user/info/sendUpdatePhoneCode")
    Call<BaseResponse<String>> sendUpdatePhoneCode(@Query("phone") String phone, @Query("userId") String userId);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("user/info/updatePhone")
    Call<BaseResponse<String>> updatePhone(@Field("phone") String phone, @Field("code") String code, @Field("userId") String userId);


    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("user/info/updateUserInfo")
    Call<BaseResponse<String>> updateUserInfo(@Field("headpic") String headpic, @Field("nickname") String nickname);


    /**
     * 设备列表同步
     */
    @POST("users/{userId}/devices/{homeId}/sync")
    Call<BaseResponse<String>> devicesSync(@Path("userId") String userId, @Path("homeId") String homeId, @Body DeviceVo[] deviceVos);


    /**
     * 问题类型列表
     */
    @GET("problem/getProblemTypes")
    Call<BaseResponse<List<QuestionTypeBean>>> getQuestionTypeList(@Query("categoryId") int categoryId);

    /**
     * 提交问题反馈
     */
    @POST("problem/addProblem")
    Call<BaseResponse<String>> submitQuestion(@Body Map<String, Object> params);

    /**
     * 获取问题类型分类列表
     */
    @GET("category/list")
    Call<BaseResponse<List<ProductCategory>>> getProductList();


    /**
     * 上传文件
     */
    @Multipart
    @POST("files/upload")
    Call<BaseResponse<UploadBean>> uploadRecord(@Part MultipartBody.Part part);


    /**
     * 获取私信服务器
     */
    @GET("ws/servers")
    Call<BaseResponse<String>> getServers();


    /**
     * 获取accessKeyId、accessKeySecret、securityToken等信息
     */
    @GET("file/getOssAssumeRole")
    Call<BaseResponse<OssAssumeRoleBean>> getOssAssumeRole();


    /**
     * 推送GoogleToken到服务器
     */
    @GET("users/deviceToken/{deviceToken}")
    Call<BaseResponse<String>> getDeviceToken(@Path("deviceToken") String deviceToken);

    /**
     * 通过账号查询对方用户信息
     */
    @GET("users/getInfoByUserId/{userId}")
    Call<BaseResponse<MyFeUserInfoBean>> getInfoByUserId(@Path("userId") String userId);

    /**
     * 查询用户信息
     */
    @GET("users/userId/{userId}")
    Call<BaseResponse<UserInfoBean>> getUserInfo(@Path("userId") String userId);


    /**
     * 获取标签规则
     */
    @POST("users/getTagRules")
    Call<BaseResponse<List<String>>> getTag();

    /**
     * 用户标签上传服务器
     */
    @POST("users/tagFilling")
    Call<BaseResponse<Boolean>> uploadTag(@Body String[] tag);


    /**
     * 上传涂鸦账号数据到服务器
     */
    @PUT("users/edit")
    Call<BaseResponse<String>> usersEdit(@Body AppUserinfoUpdateVo appUserinfoUpdateVo);


    /**
     * 保存用户信息到服务器
     */
    @POST("users/sync")
    Call<BaseResponse<String>> usersSync(@Body UserInfoVo userInfoVo);

    @POST("buriedPoint/dash")
    Call<BaseResponse<String>> dash(@Body DashVo dashVo);

    @GET("dynamic/entity/updateDynamicEntity")
    Call<BaseResponse<String>> updateDynamicEntity();

    /**
     * 下载
     * 自定义@Url
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileUrl(@Url String url);


    /**
     * 获取菜谱目录列表
     */
    @GET("recipe/getMenuCateGory")
    Call<BaseResponse<List<MenuCateGoryBean>>> getMenuCateGory();

    /**
     * 创建菜谱-只有一步创菜谱
     */
    @POST("recipe/addDiyMenu")
    Call<BaseResponse<Object>> addDiyMenu(@Body MenuDiyParaBean menuDiyParaBean);

    /**
     * 更新菜谱
     */
    @POST("recipe/updateDiyMenu")
    Call<BaseResponse<Object>> updateDiyMenu(@Body MenuDiyParaBean menuDiyParaBean);

    /**
     * 删除DIY菜谱
     */
    @GET("recipe/{menuId}/delDiyMenu")
    Call<BaseResponse<Object>> delDiyMenu(@Path("menuId") String menuId);

    /**
     * 根据产品获取烹饪功能点
     */
    @GET("recipe/{productId}/getFunctionPointByProductId")
    Call<BaseResponse<List<RecipeStepParaBean>>> getFunctionPointByProductId(@Path("productId") String productId);

    /**
     * 查询菜谱列表
     */
    @POST("recipe/getMenuList")
    Call<BaseResponse<RecipeMenuBean>> getMenuList(@Body MenuQueryParam menuQueryParam);

    /**
     * 查询菜谱详情
     */
    @GET("recipe/{menuId}/getMenuInfo")
    Call<BaseResponse<RecipeDetailBean>> getMenuInfo(@Path("menuId") String menuId);

    /**
     * 查询菜谱步骤列表
     */
    @GET("recipe/{menuId}/getRecipeInfoVoList")
    Call<BaseResponse<List<RecipeCookStepBean>>> getRecipeInfoVoList(@Path("menuId") String menuId);

    /**
     * 查询菜谱评分
     */
    @GET("recipe/{menuId}/getRecipeScoreInfo")
    Call<BaseResponse<ScoreInfoBean>> getRecipeScoreInfo(@Path("menuId") String menuId);

    /**
     * 收藏菜谱
     */
    @GET("recipe/{menuId}/collectionMenu")
    Call<BaseResponse<Object>> collectionMenu(@Path("menuId") String menuId);

    /**
     * 点赞菜谱
     */
    @GET("recipe/{menuId}/likeMenu")
    Call<BaseResponse<Object>> likeMenu(@Path("menuId") String menuId);

    /**
     * 评分
     */
    @GET("recipe/{menuId}/{score}/recipeScore")
    Call<BaseResponse<Object>> recipeScore(@Path("menuId") String menuId, @Path("score") double discrete);


    /**
     * Sends no country key, unlike getCarousel, getSeckill, getGoodsClassify and getGoodsAll.
     * Paging in getGoodsAll and getGoodsListByCid uses the pageNum and pageSize query keys. For
     * example, getGoodsListByCid(5, 1, 20) requests
     * store/getGoodsListByCid/5?pageNum=1&pageSize=20, with the category id in the path.
     * getGoodsAll also sends the name filter, and a null nameOrAttr or countryCode drops that key.
     */
    @GET("store/getGoodsDemoVideo")
    Call<BaseResponse<List<VideoListBean>>> getGoodsDemoVideo();

    /**
     * 查询商城限购商品
     */
    @GET("store/getSeckill")
    Call<BaseResponse<PurchRestrictionBean>> getSeckill(@Query("country") String countryCode);


    /**
     * 查询商城分类
     */
    @GET("store/getGoodsClassify")
    Call<BaseResponse<List<ShopClassifyBean>>> getGoodsClassify(@Query("country") String countryCode);

    /**
     * 查询商城商品列表
     */
    @GET("store/getGoodsAll")
    Call<BaseResponse<ShopBean>> getGoodsAll(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("country") String countryCode, @Query("name") String nameOrAttr);

    /**
     * 查询商城分类商品列表
     */
    @GET("store/getGoodsListByCid/{cid}")
    Call<BaseResponse<ShopBean>> getGoodsListByCid(@Path("cid") long cid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 技能列表
     */
    @GET("skill/list")
    Call<BaseResponse<List<SkillBean>>> getSkillList();

}
