/*
 * Holds the app's login, push-registration and four tab page URLs behind one lazily created shared
 * instance. Each getter resolves its URL in three tiers: first the in-memory field, then the value
 * saved in SharePreferencesManager under the matching key constant, then a built-in default chosen
 * by isTest between a staging host and a production host. Setters write the preference first and
 * then the field, so a later getter returns the new value without reading storage again. Version
 * is a plain holder with no persistence.
 */
package com.yx129.jiankangyi.mode;

import com.yx129.jiankangyi.activity.YxApplication;
import com.yx129.util.SharePreferencesManager;

public class SystemPro {
    /**
     * Preference keys under which each URL setter saves its value; the getters read the same keys.
     */
    public final static String LOGIN="login.url";
    public final static String PUSH="push.url";
    public final static String TAB1="tab1.url";
    public final static String TAB2="tab2.url";
    public final static String TAB3="tab3.url";
    public final static String TAB4="tab4.url";
    
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	public static SystemPro sp;
	
	public Version version;
	private String loginUrl;
	private String pushUrl;
	private String tab1Url;
	private String tab2Url;
	private String tab3Url;
	private String tab4Url;
	
	public static SystemPro getInstance(){
		if(sp==null) sp=new SystemPro();
		return sp;
	}

	/**
	 * Example: with nothing cached and nothing saved, read returns the "" fallback, so the second
	 * check picks the staging or production address. That default is cached in the field but not
	 * written to preferences, so within this process later calls return it without calling isTest
	 * again.
	 */
	public String getPushUrl() {
		if(pushUrl==null || pushUrl.length()==0)
			pushUrl=(String) SharePreferencesManager.getInstance().read(PUSH, "");
		if(pushUrl==null || pushUrl.length()==0){
			if(isTest()){
				pushUrl="http://staging-server.example/msgpush/ehDeviceInfo/uploadDeviceInfo?";
			}else{
				pushUrl="http://app-server.example/msgpush/ehDeviceInfo/uploadDeviceInfo?";
			}
		}
		return pushUrl;
	}

	/**
	 * Writing to preferences first means the value survives restarts. Setting an empty string
	 * makes the next getter fall through to the default address.
	 */
	public void setPushUrl(String pushUrl) {
		SharePreferencesManager.getInstance().write(PUSH,pushUrl);
		this.pushUrl = pushUrl;
	}

	/**
	 * Same three-tier lookup as getPushUrl, under the LOGIN key.
	 */
	public String getLoginUrl() {
		if(loginUrl==null || loginUrl.length()==0) 
			loginUrl=(String) SharePreferencesManager.getInstance().read(LOGIN, "");
		if(loginUrl==null || loginUrl.length()==0){
			if(isTest()){
				loginUrl="http://staging-server.example/easyhealth/user/toLogin";
			}else{
				loginUrl="http://app-server.example/easyhealth/user/toLogin";
			}
		}
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		SharePreferencesManager.getInstance().write(LOGIN,loginUrl);
		this.loginUrl = loginUrl;
	}

	public String getTab1Url() {
		if(tab1Url==null || tab1Url.length()==0) 
			tab1Url=(String) SharePreferencesManager.getInstance().read(TAB1, "");
		if(tab1Url==null || tab1Url.length()==0){
			if(isTest()){
				tab1Url="http://staging-server.example/easyhealth/index";
			}else{
				tab1Url="http://app-server.example/easyhealth/index";
			}
		}
		return tab1Url;
	}

	public void setTab1Url(String tab1Url) {
		SharePreferencesManager.getInstance().write(TAB1,tab1Url);
		this.tab1Url = tab1Url;
	}

	/**
	 * Both defaults carry fixed appCode and areaCode query parameters, so a saved value replaces
	 * the whole URL, query included.
	 */
	public String getTab2Url() {
		if(tab2Url==null || tab2Url.length()==0) 
			tab2Url=(String) SharePreferencesManager.getInstance().read(TAB2, "");
		if(tab2Url==null || tab2Url.length()==0){
			if(isTest()){
				tab2Url="http://staging-server.example/easyhealth/searchIndex?appCode=easyHealth&areaCode=ShenZheng";
			}else{
				tab2Url="http://app-server.example/easyhealth/searchIndex?appCode=easyHealth&areaCode=ShenZheng";
			}
		}
		return tab2Url;
	}

	public void setTab2Url(String tab2Url) {
		SharePreferencesManager.getInstance().write(TAB2,tab2Url);
		this.tab2Url = tab2Url;
	}

	public String getTab3Url() {
		if(tab3Url==null || tab3Url.length()==0) 
			tab3Url=(String) SharePreferencesManager.getInstance().read(TAB3, "");
		if(tab3Url==null || tab3Url.length()==0){
			if(isTest()){
				tab3Url="http://staging-server.example/easyhealth/listIndex";
			}else{
				tab3Url="http://app-server.example/easyhealth/listIndex";
			}
		}
		return tab3Url;
	}

	public void setTab3Url(String tab3Url) {
		SharePreferencesManager.getInstance().write(TAB3,tab3Url);
		this.tab3Url = tab3Url;
	}

	/**
	 * Same lookup pattern as the other tab getters, under the TAB4 key.
	 */
	public String getTab4Url() {
		if(tab4Url==null || tab4Url.length()==0) 
			tab4Url=(String) SharePreferencesManager.getInstance().read(TAB4, "");
		if(tab4Url==null || tab4Url.length()==0){
			if(isTest()){
				tab4Url="http://staging-server.example/easyhealth/userCenterIndex";
			}else{
				tab4Url="http://app-server.example/easyhealth/userCenterIndex";	
			}
		}
		return tab4Url;
	}

	public void setTab4Url(String tab4Url) {
		SharePreferencesManager.getInstance().write(TAB4,tab4Url);
		this.tab4Url = tab4Url;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}
	
	/**
	 * Test mode means a version name that contains the letter t anywhere: for example, "2.1.0t" is
	 * test and "2.1.0" is production. It needs YxApplication to already have a version set.
	 */
	public boolean isTest(){
		return YxApplication.getInstance().getVersion().getVersionName().contains("t");
	}
}
