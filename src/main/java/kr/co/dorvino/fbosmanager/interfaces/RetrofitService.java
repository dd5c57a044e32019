package kr.co.dorvino.fbosmanager.interfaces;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitService {
    //테스트 function
    @Headers("Content-Type: application/json")
    @GET("restApi/test.do")
    Call<JsonObject> test(
            @Query("param") String params
    );
    //테스트 function2
    @FormUrlEncoded
    @POST("restApi/test2.do")
    Call<JsonObject> test2(
            //네트워크를 이용해 데이터를 전송할 때,
            //Body 애너테이션을 사용한 부분을 Form으로 데이터를 전송할 수 있다.
            //FieldMap 애너테이션을 사용해 키-값 쌍으로 데이터를 전송한다.
            @FieldMap HashMap<String, String> params
    );
    //테스트 function3
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("restApi/test2.do")
    Call<JsonObject> test3(
            @Body HashMap<String, String> params //네트워크를 이용해 데이터를 보낼 때 사용
    );

    //주문 리스트 가져오기
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("restApi/getOrderList.do")
    Call<JsonObject> getOrderList(
            @Body HashMap<String, String> params
    );

    //로그인
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("restApi/getLoginInfo.do")
    Call<JsonObject> setLogIn(
            @Body HashMap<String, String> params
    );

    //배송 상태 변경
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("restApi/updateOdrStatus.do")
    Call<JsonObject> setDeliverStatus(
            @Body HashMap<String, String> params
    );

    //상품 리스트 가져오기
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("restApi/getProductList.do")
    Call<JsonObject> getProductList(
            @Body HashMap<String, String> params
    );

    //상품 상세 정보 가져오기
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("restApi/getProductDetails.do")
    Call<JsonObject> getProductDetails(
            @Body HashMap<String, String> params
    );



    @GET("user/{user}/repos") // user 유저 이름으로 된 레퍼지토리를 리스트로 가져오는 기능
    Call<ArrayList<JsonObject>> getListRepos(@Path("user") String username); //GET메소드 사용
    
    //공지사항 이미지 리스트 가져오기
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("restApi/getNoticeImgList.do")
    Call<JsonObject> getNoticeImageList(
            @Body HashMap<String, String> params
    );

    //상품 이미지 리스트 가져오기
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("restApi/getGoodsImgList.do")
    Call<JsonObject> getGoodsImageList(
            @Body HashMap<String, String> params
    );
}
