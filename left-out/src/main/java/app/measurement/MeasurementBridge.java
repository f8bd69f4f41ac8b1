/*
 * Adapts each AnalyticsApi call onto the single i1_2 held in service, using three patterns.
 * Methods that change state or record events build a task object around their arguments and the
 * same service, hand it to service.b and return nothing. Calls for counts, time and property
 * collections return the matching service call directly. The four string lookups go through
 * BlockingCalls.callWithTimeout with a fresh g0_2, an integer selector and a wait value.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.u0;
import com.google.android.gms.internal.measurement.w0_2;

import app.worker.BlockingCalls;

import analytics.AnalyticsApi;

import java.util.List;
import java.util.Map;

/**
 * Bridges {@link AnalyticsApi} to the Google Analytics measurement client.
 */
public final class MeasurementBridge implements AnalyticsApi {

    /**
     * Shared by every method; each task object is built with this same instance as well as being
     * handed to it.
     */
    public final i1_2 service;

    public MeasurementBridge(i1_2 service) {
        this.service = service;
    }

    @Override
    public void clearUserId(String userId) {
        i1_2 svc = this.service;
        // The same w0_2 type also serves setUserId below; only the trailing 0 here versus 1 there
        // tells the two apart.
        svc.b(new w0_2(svc, userId, 0));
    }

    @Override
    public int getMaxUserProperties(String packageName) {
        return this.service.c(packageName);
    }

    @Override
    public long getCurrentTime() {
        return this.service.d();
    }

    @Override
    public void logEvent(String packageName, String eventName, Bundle params) {
        i1_2 svc = this.service;
        svc.b(new u0(svc, packageName, eventName, params, 0));
    }

    @Override
    public List getConditionalUserProperties(String packageName, String propertyName) {
        return this.service.f(packageName, propertyName);
    }

    @Override
    public String getAppInstanceId() {
        i1_2 svc = this.service;
        // Selector 1 with a wait of 50, a tenth of the 500 that the other three lookups pass.
        return BlockingCalls.callWithTimeout(svc, new g0_2(), 1, 50L);
    }

    @Override
    public Map getUserProperties(String packageName, String propertyName, boolean includeSystem) {
        return this.service.g(packageName, propertyName, includeSystem);
    }

    @Override
    public void setUserId(String userId) {
        i1_2 svc = this.service;
        svc.b(new w0_2(svc, userId, 1));
    }

    @Override
    public String getCurrentScreenName() {
        i1_2 svc = this.service;
        return BlockingCalls.callWithTimeout(svc, new g0_2(), 4, 500L);
    }

    @Override
    public String getCurrentScreenClass() {
        i1_2 svc = this.service;
        return BlockingCalls.callWithTimeout(svc, new g0_2(), 3, 500L);
    }

    @Override
    public void setDefaultEventParameters(Bundle params) {
        i1_2 svc = this.service;
        svc.b(new t0_2(svc, params, 0));
    }

    @Override
    public String getSessionId() {
        i1_2 svc = this.service;
        return BlockingCalls.callWithTimeout(svc, new g0_2(), 0, 500L);
    }

    @Override
    public void setConditionalUserProperty(String packageName, String propertyName, Bundle params) {
        i1_2 svc = this.service;
        svc.b(new c1_2(svc, packageName, propertyName, params));
    }
}
