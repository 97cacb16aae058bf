/*
 * Changes Robolectric's sandbox class loading so that org.apache.http classes come from the test
 * class path instead of being instrumented from android-all.
 */
package com.velvivex;

import javax.inject.Inject;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric plugin of the test host (named in META-INF/services), not part of the app: the sandbox takes
 * org.apache.http from the class path, where HttpClient 4.5 comes before android-all. Android 15's android-all
 * keeps a few older org.apache.http.conn classes, and its SSLSocketFactory does not fit DefaultHttpClient's
 * https scheme, which the app's Tencent Weibo calls use.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {

	@Inject
	public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		// Keeps all of the default Android instrumentation settings and only adds the one package
		// exclusion on top.
		super.configure(builder, interceptors);
		// The name is matched as a prefix, and the trailing dot limits the rule to that package
		// and its subpackages.
		builder.doNotAcquirePackage("org.apache.http.");
	}
}
