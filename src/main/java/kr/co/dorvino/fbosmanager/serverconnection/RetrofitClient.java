package kr.co.dorvino.fbosmanager.serverconnection;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import kr.co.dorvino.fbosmanager.BuildConfig;
import kr.co.dorvino.fbosmanager.interfaces.RetrofitService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 레트로핏 통신 시작점
 * 기본 갖춰야할 내용은 BaseUrl 과 Path 와 Param 임
 * <p>
 * BaseUrl : 서버 도메인
 * Path : 서버 Function
 * Param : Response 받아야 사용법이나 정보
 * <p>
 * Path = 안드서버 function = RetrofitService 인터페이스 method
 */
public class RetrofitClient {
    // 서버 도메인: the system property fbos.server.url points the app at another server (the tests' and the start's)
    private final static String BASE_URL = System.getProperty("fbos.server.url", BuildConfig.SERVER_URL);

    //기기당 하나 생성 싱글톤 사용
    private static Retrofit retrofit; //레트로핏 객체

    //싱글톤
    private RetrofitClient() {
        if (retrofit == null) {
            //레트로핏을 생성한다
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(BASE_URL); // baseUrl에 서버의 기본 URL을 설정한다.
            //받을 데이터 형식 지정 esponse를 Json으로 받아 사용하고 싶은 데이터 클래스들의 변수명과 같은 변수명을 사용해서 사용함
            builder.addConverterFactory(GsonConverterFactory.create());
            // 응답 콜백은 메인 스레드에서 (callbacks run on the main looper, as on a device)
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            builder.callbackExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            });
            retrofit = builder.build();
        }
    }

    //스태틱 홀더(싱글톤)
    private static class LazyHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return LazyHolder.INSTANCE;
    }

    //레트로핏 서비스 리턴
    public RetrofitService getService() {
        //정의한 인터페이스 적용하여 반환
        return retrofit.create(RetrofitService.class);
    }
}
