// Stand-in for the channel SDK's interface of the same name (the real SDK is not served by any registry).
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
	void finishInitProcess(List<String> notLoadedPlugins, int loadStatus);
}
