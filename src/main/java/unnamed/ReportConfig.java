/*
 * Holds reporting settings with fixed defaults: enabled, crash and session endpoint URLs, a buffer
 * size of 512, one retry, and debug mode off. No setters are shown, so the getters always return
 * these initial values.
 */
package unnamed;

public class ReportConfig {

	private static com.bytedance.k.ak.k.k.k sReporter;
	private boolean enabled = true;
	private String crashUrl = "https://apmplus.volces.com/apm/collect/crash";
	private String sessionUrl = "https://apmplus.volces.com/monitor/collect/c/session";
	private int bufferSize = 512;
	private int retryCount = 1;
	private boolean verbose = false;
	private boolean debugMode = false;

	public int getBufferSize() {
		return bufferSize;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getCrashUrl() {
		return crashUrl;
	}

	public String getSessionUrl() {
		return sessionUrl;
	}
}
