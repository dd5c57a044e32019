package kr.co.dorvino.fbosmanager.commons;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import kr.co.dorvino.fbosmanager.structure.CodeNameStruct;

public class Utils {
    public static final int DATETIME_FORMAT_FULL = 0;
    public static final int DATETIME_FORMAT_FULL_DATE = 1;
    public static final int DATETIME_FORMAT_SHORT_DATE = 2;
    public static final int DATETIME_FORMAT_FULL_TIME = 3;
    public static final int DATETIME_FORMAT_SHORT_TIME = 4;
    public static final int DATETIME_FORMAT_FULL_FOR_FILENAME = 5;
    public static final int DATETIME_FORMAT_ONLY_YEAR = 6;
    public static final String INIT_VALUE_CAR_YEAR_FROM = "1981";

    /**
     * 현재 시스템 시간 가져오기
     *
     * @param option 날짜 시간 포맷
     *               * <pre>
     *               0 = YYYYMMDD HH:mm:ss:xxxx
     *               1 = yyyy.MM.dd
     *               2 = yyMMdd
     *               3 = HH:mm:ss:xxx
     *               4 = HH:mm:ss
     *               5 = yyyyMMdd_HHmmss
     *               6 = yyyy
     *               </pre>
     * @return 현재 시간
     */
    public String getCurrentDateTime(int option) {
        String format;
        switch (option) {
            case DATETIME_FORMAT_FULL:
                format = "yyyyMMdd HH:mm:ss:SSS";
                break;
            case DATETIME_FORMAT_FULL_DATE:
                format = "yyyy.MM.dd";
                break;
            case DATETIME_FORMAT_SHORT_DATE:
                format = "yyMMdd";
                break;
            case DATETIME_FORMAT_FULL_TIME:
                format = "HH:mm:ss:SSS";
                break;
            case DATETIME_FORMAT_SHORT_TIME:
                format = "HH:mm:ss";
                break;
            case DATETIME_FORMAT_FULL_FOR_FILENAME:
                format = "yyyyMMdd_HHmmss";
                break;
            case DATETIME_FORMAT_ONLY_YEAR:
                format = "yyyy";
                break;
            default:
                return "";
        }
        long mSystemTime = System.currentTimeMillis();
        Date mDate = new Date(mSystemTime);
        return new SimpleDateFormat(format).format(mDate);
    }

    /**
     * 자동차 생산년도 공백이면 기본값으로!
     *
     * @param directString 스트링 값
     * @return 확인된 스트링 값
     */
    public String checkCarYearFrom(String directString) {
        return directString.equals("") ? INIT_VALUE_CAR_YEAR_FROM : directString;
    }

    /**
     * 자동차 생산년도 공백이면 기본값으로!
     *
     * @param directString 스트링 값
     * @return 확인된 스트링 값
     */
    public String checkCarYearTo(String directString) {
        return directString.equals("") ? Integer.toString(Calendar.getInstance().get(Calendar.YEAR)) : directString;
    }

    /**
     * null 체크 후 공벡 제거
     */
    public String checkNullString(String targetString) {
        if (targetString == null) {
            return "";
        }
        return targetString.trim();
    }

    /**
     * JSON에서 받아온 데이터 String 값으로
     */
    public String getStringFromJson(JsonElement element) {
        String value = "";
        try {
            value = element.isJsonNull() ? "" : element.getAsString();
        } catch (NullPointerException e) {
            Log.d("", "");
        }
        return value;
    }

    /**
     * JSON에서 받아온 데이터 int 값으로
     */
    public int getIntegerFromJson(JsonElement element) {
        int value = 0;
        if (!element.isJsonNull()) {
            try {
                value = Integer.parseInt(element.getAsString());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return value;
    }

    /**
     * 차명 Selector에 아이템 설정하기
     *
     * @param vendor 파라미터 묶음
     */
    private void setSelectorItemsOfCarNameByVendor(ArrayList<String> vendor) {

        ArrayList<String> items = new ArrayList<>();
        for (String item : vendor) {
        }

    }

    /**
     * 두 숫자사이에 숫자 범위 구하기
     *
     * @param from 시작 수
     * @param to   끝 수
     * @param curr 현재 날짜
     * @return 시작부터 끝까지 숫자 string
     */
    public ArrayList<String> getArrayNumericStringRange(String from, String to, String curr) {
        ArrayList<String> rtnArray = new ArrayList<>();
        int yearFrom, yearTo;
        if (from.equals("") || to.equals("")) {
            yearFrom = 0;
            yearTo = 0;
        } else {
            yearFrom = Integer.parseInt(from);
            yearTo = Integer.parseInt(to);
            if (yearFrom > yearTo) {
                int swap = yearFrom;
                yearFrom = yearTo;
                yearTo = swap;
            }
            for (int i = yearTo; i >= yearFrom; i--) {
                rtnArray.add(Integer.toString(i));
            }
        }
        if (!curr.equals("")) {
            int currInt = Integer.parseInt(curr);
            if (currInt < yearFrom) {
                rtnArray.add(rtnArray.size(), curr);
            } else if (currInt > yearTo) {
                rtnArray.add(0, curr);
            }
        }
        return rtnArray;
    }

    /**
     * 숫자 스트링에 숫자 단위 3자리 마다 콤마 찍기
     *
     * @param numericString 숫자 string
     * @return 콤마찍은 string
     */
    public String insertCommaToNumericString(String numericString) {
        // 우선 그래도 콤마를 제거한 후에...
        String tokenless = numericString.replace(",", "");
        try {
            return String.format("%,d", (long) Double.parseDouble(tokenless));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 확인창 떙을 위한 Dialog 메세지 텍스트 스타일링
     *
     * @param text        문자열
     * @param style       Typeface Style: 0 = 기본, 1 = 굵게, 2 = 이태릭, 3 = 굵은 이태릭
     * @param colorHex    색상 hex 값
     * @return 스타일링된 텍스트
     */
    public SpannableStringBuilder setTextStyle(String text, int style, int colorHex) {
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        styledText.append(text);
        styledText.setSpan(new StyleSpan(style), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(colorHex), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * 문자열이 10진수 정수 포멧인지 확인해주는 메소드
     *
     * @param value 확인할 정수형 string
     * @return {true/false} 정수 형식 여부
     */
    public boolean isDecimalNumericFormat(String value) {
        try {
            //noinspection ResultOfMethodCallIgnored
            Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public Comparator<CodeNameStruct> CodeNameStructComperator = new Comparator<CodeNameStruct>() {
        @Override
        public int compare(CodeNameStruct o1, CodeNameStruct o2) {
            return o1.getName().compareToIgnoreCase(o2.getName());
        }
    };

    public interface ExternalClass {
        void activityFinish();
    }
}
