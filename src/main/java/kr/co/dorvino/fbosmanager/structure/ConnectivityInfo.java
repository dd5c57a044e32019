package kr.co.dorvino.fbosmanager.structure;

import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;

public class ConnectivityInfo {
	//
	// Wi-Fi Info
	//

	/**
	 * 그물망에 속한 SSID(Service Set IDentifier)
	 * The service set identifier (SSID) of the current 802.11 network.
	 * If the SSID can be decoded as UTF-8, it will be returned surrounded by double quotation marks. Otherwise, it is returned as a string of hex digits.
	 * The SSID may be unknown if there is no network currently connected.
	 * Note that the SSID can be recovered in other ways even if it hasn't been broadcast, so you shouldn't consider SSID-hiding to be a security feature.
	 */
	private String mSSID;

	/**
	 * 액세스 포인터 혹은 애드혹 네트워크에 속한 BSSID(Basic Service Set IDentifier)
	 * The address of the access point for the current 802.11 network.
	 * If the BSSID could not be decoded, it will be null. The BSSID will also be null if there is no network currently connected.
	 */
	private String mBSSID;

	/**
	 * MAC 주소
	 */
	private String mMacAddress;

	/**
	 * IP 주소
	 */
	private int mIpAddress;

	/**
	 * 신호 레벨
	 */
	private int mRssi;

	/**
	 *  Get the current link speed
	 * @see android.net.wifi.WifiInfo.LINK_SPEED_UNITS
	 */
	private int mLinkSpeed;

	/**
	 * The frequency in MHz of the current 802.11 network
	 */
	private int mFrequency;

	/**
	 * Each configured network has a unique small integer ID, used to identify the network when performing operations on the supplicant.
	 * This method returns the ID for the currently connected network.
	 */
	private int mNetworkId;

	/**
	 * Returns the detailed state of the supplicant. In the failure state, an additional ISupplicantStateTracker is defined to indicate the nature of the failure.
	 * This method may return null if device has no Wi-Fi radio.
	 */
	private SupplicantState mSupplicantState;

	/**
	 * 숨김 SSID 여부
	 * @see ScanResult
	 */
	private boolean mIsHiddenSSID = false;


	//
	// General Network Info
	//
	/**
	 * 연결된 네트워크 타입
	 */
	private int mType;

	/**
	 * 연결된 네트워크 타입명
	 */
	private String mTypeName;

	/**
	 * 네트워크 서브 타입
	 */
	private int mSubType;

	/**
	 * 네트워크 서브 Name
	 */
	private String mSubTypeName;

	/**
	 * 현재 네트워크 상태
	 */
	private NetworkInfo.State mState;

	/**
	 * 자세한 상태 제공
	 */
	private NetworkInfo.DetailedState mDetailedState;

	/**
	 * 부가 정보
	 */
	private String mExtraInfo;

	/**
	 * 현재 네트워크 연결 실패 사유
	 */
	private String mReasonOfConnectionFail;

	/**
	 * Indicates whether network connectivity is possible. A network is unavailable when a persistent or semi-persistent condition prevents the possibility of connecting to that network.
	 * <br><li>Examples of such a condition include:
	 * <br><li>The network is not in range (registered for but not available)
	 * <br><li>The network is not registered (data not available in car)
	 * <br><li>The device's data connection is disabled by the user (data disbled)
	 * <br><li>The device's data connection is disabled by the service provider (data disabled)
	 * <br><li>The device is not registered in the home PLMN or a permitted VPLMN and the carrier does not allow connecting to a VPLMN (no roaming)</br>
	 * <p>등의 이유로 사용에 문제가 있는 경우 필요한 상태 플래그</p>
	 * @return true if the network is available for use, false otherwise
	 */
	private boolean mIsAvailable = false;

	/**
	 * Indicates whether network connectivity was successfully established while in the process of switching to this network.
	 * @return true if network connectivity was successfully established while switching to this network.
	 */
	private boolean mIsFailover = false;

	/**
	 * 연결 유무
	 */
	private boolean mIsConnected = false;

	/**
	 * Indicates whether network connectivity exists and that network traffic currently is being routed through the home operator.
	 * @return If network connectivity currently is maintained through the home operator.
	 */
	private boolean mIsRoaming = false;

	/**
	 * isConnected() == true || isConnecting() == true 둘중 하나 가 true 이면 참
	 * If Wi-Fi is connected or Wi-Fi will be connected soon or whatever...
	 */
	private boolean mIsConnectedOrConnecting = false;

	/**
	 * 연결된 네트워크 타입
	 */
	public int getNetworkType() {

		return mType;
	}

	public String getNetworkTypeName() {

		return mTypeName;
	}

	public int getNetworkSubType() {

		return mSubType;
	}

	public String getNetworkSubTypeName() {

		return mSubTypeName;
	}

	public NetworkInfo.State getNetworkState() {

		return mState;
	}

	public NetworkInfo.DetailedState getNetworkDetailedState() {

		return mDetailedState;
	}

	public String getNetworkExtraInfo() {

		return mExtraInfo;
	}

	public String getNetworkReasonOfConnectionFail() {

		return mReasonOfConnectionFail;
	}

	public boolean getNetworkIsAvailable() {

		return mIsAvailable;
	}

	public boolean getNetworkIsFailOver() {

		return mIsFailover;
	}

	public boolean getNetworkIsConnected() {

		return mIsConnected;
	}

	public boolean getNetworkIsNetworkRoaming() {

		return mIsRoaming;
	}

	public boolean getNetworkIsNetworkConnectedOrConnecting() {

		return mIsConnectedOrConnecting;
	}

	public String getWifiSsid() {

		return mSSID;
	}

	public String getWifiBssid() {

		return mBSSID;
	}

	public int getWifiFrequency() {

		return mFrequency;
	}

	public boolean getWifiHiddenSsid() {

		return mIsHiddenSSID;
	}

	public int getWifiIpAddress() {

		return mIpAddress;
	}

	public int getWifiLinkSpeed() {

		return mLinkSpeed;
	}

	public String getWifiMacAddress() {

		return mMacAddress;
	}

	public int getWifiNetworkId() {

		return mNetworkId;
	}

	public int getWifiRssi() {

		return mRssi;
	}


	public SupplicantState getWifiSupplicantState() {
		return mSupplicantState;
	}

	public void setNetworkType(int setValue) {
		mType = setValue;
	}

	public void setNetworkTypeName(String setValue) {
		mTypeName = setValue;
	}

	public void setNetworkSubType(int setValue) {
		mSubType = setValue;
	}

	public void setNetworkSubTypeName(String setValue) {
		mSubTypeName = setValue;
	}

	public void setNetworkState(NetworkInfo.State setValue) {
		mState = setValue;
	}

	public void setNetworkDetailedState(NetworkInfo.DetailedState setValue) {
		mDetailedState = setValue;
	}

	public void setNetworkExtraInfo(String setValue) {
		mExtraInfo = setValue;
	}

	public void setNetworkResonOfConnectionFail(String setValue) {
		mReasonOfConnectionFail = setValue;
	}


	public void setNetworkAvailable(boolean setValue) {
		mIsAvailable = setValue;
	}

	public void setNetworkFailOver(boolean setValue) {
		mIsFailover = setValue;
	}

	public void setNetworkConnected(boolean setValue) {
		mIsConnected = setValue;
	}

	public void setNetworkRoaming(boolean setValue) {
		mIsRoaming = setValue;
	}

	public void setNetworkConnectedOrConnecting(boolean setValue) {
		mIsConnectedOrConnecting = setValue;
	}

	public void setWifiSsid(String setValue) {
		mSSID = setValue;
	}

	public void setWifiBssid(String setValue) {
		mBSSID = setValue;
	}

	public void setWifiFrequency(int setValue) {
		mFrequency = setValue;
	}

	public void setWifiHiddenSsid(boolean setValue) {
		mIsHiddenSSID = setValue;
	}

	public void setWifiIpAddress(int setValue) {
		mIpAddress = setValue;
	}

	public void setWifiLinkSpeed(int setValue) {
		mLinkSpeed = setValue;
	}

	public void setWifiMacAddress(String setValue) {
		mMacAddress = setValue;
	}

	public void setWifiNetworkId(int setValue) {
		mNetworkId = setValue;
	}

	public void setWifiRssi(int setValue) {
		mRssi = setValue;
	}

	public void setWifiSupplicantState(SupplicantState setValue) {
		mSupplicantState = setValue;
	}

	public void setWifiAvailable(boolean setValue) {
		mIsAvailable = setValue;
	}

	public void setWifiFailOver(boolean setValue) {
		mIsFailover = setValue;
	}

	public void setWifiConnected(boolean setValue) {
		mIsConnected = setValue;
	}

	public void setWifiRoaming(boolean setValue) {
		mIsRoaming = setValue;
	}

	public void setWifiConnectedOrConnecting(boolean setValue) {
		mIsConnectedOrConnecting = setValue;
	}
}
