package config;

/**
 * The pay SDK's settings: its servers and the paths of its calls. The app fills it in and hands it
 * to PaySdk.init.
 */
public class AppConfig {
    public String baseUrl = "";
    public String smsUrl = "";
    public String testApiUrl = "";
    public String apiUrl = "";
    public String testLogUrl = "";
    public String logUrl = "";
    public String payOrderPath = "";
    public String payConfigListPath = "";
    public String bankCardListPath = "";
    public String deleteBankCardPath = "";
    public String cityPath = "";
    public String callbackPath = "";
    public String appConfigPath = "";
    public String logPath = "";
    public boolean open;
}
