/*
 * Follows one OkHttp call through its event callbacks and turns them into network reports. The
 * callbacks write into shared mutable fields: URL and start time, proxy and cache flags, a
 * DnsTiming and a ConnectTiming, and a result code and reason. The code holds a phase sentinel
 * ("dns_error", "tcp_error") that is cleared when that phase completes and replaced by the HTTP
 * status once headers arrive. Each connect end or failure sends a ConnectTiming report at once.
 * responseBodyEnd or callFailed then calls reportAndReset, which snapshots the fields into a
 * RequestResultReport, restores the defaults and sends the report for a sampled share of calls.
 */
package net.fendalix;

import kotlin.collections.CollectionsKt;

import app.http.HeaderProvider;

import joint.JointHolder;

import app.locator.ImplLocator;

import app.params.ReportParams;

import com.dradalio.app.sns.feature.nettier.model.ReportResult;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import kotlin.random.Random;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public class ReportingEventListener extends EventListener {


    /**
     * originalUrl is kept so reportAndReset can restore currentUrl; currentUrl is replaced by the
     * URL seen at proxy selection or at request headers.
     */
    public final HttpUrl originalUrl;
    public HttpUrl currentUrl;
    public String method;
    public boolean proxyUsed;
    /**
     * Marks that currentUrl and callStartTime are already captured for this attempt, so
     * requestHeadersStart leaves them alone; reportAndReset clears it.
     */
    public boolean proxySelecting;
    public long callStartTime;
    public long finishTime;
    public boolean cacheHit;
    public DnsTiming dnsTiming;
    public ConnectTiming connectTiming;
    public ReportResult reportResult;
    public String resultCode;
    public String resultReason;

    public ReportingEventListener(HttpUrl httpUrl) {
        this.originalUrl = httpUrl;
        this.currentUrl = httpUrl;
        this.method = "";
        this.callStartTime = -1L;
        this.finishTime = -1L;
        this.reportResult = ReportResult.NONE;
        this.resultCode = "";
        this.resultReason = "";
    }

    public final void reportAndReset(ReportResult reportResult) {
        this.reportResult = reportResult;
        this.finishTime = System.currentTimeMillis();
        this.proxySelecting = false;
        // The report is built before the reset below, so it captures this call's values, including
        // references to the timing objects that the reset only detaches from this listener. For
        // example, callStartTime 5000 and finishTime 5320 give a duration of 320.
        HeaderProvider report = new RequestResultReport(this.currentUrl.scheme(), this.currentUrl.host(), this.currentUrl.port(), this.currentUrl.encodedPath(), this.method, this.cacheHit, this.proxyUsed, this.dnsTiming, this.connectTiming, this.finishTime - this.callStartTime, this.reportResult, this.resultCode, this.resultReason);
        // Fields return to their constructor defaults so a later attempt on this listener starts
        // from empty values.
        this.currentUrl = this.originalUrl;
        this.cacheHit = false;
        this.method = "";
        this.callStartTime = -1L;
        this.finishTime = -1L;
        this.reportResult = ReportResult.NONE;
        this.resultCode = "";
        this.resultReason = "";
        this.dnsTiming = null;
        this.connectTiming = null;
        // Only a configured percentage of requests is reported.
        if (ReportParams.INSTANCE.getNetworkConfig().reportPercent > Random.Default.nextInt(100)) {
            JointHolder jointHolder = JointHolder.INSTANCE;
            jointHolder.getJoint().d("BiReportManager", new StringBuilder("action=").append("fl_net_request_result").append(" -> ").append(report.getHeaders()).toString());
            // The headers go to the service looked up by the event name and are flushed in the
            // same chain.
            ImplLocator.getService("fl_net_request_result").putAll(report.getHeaders()).flush();
        }
    }

    @Override
    public void cacheConditionalHit(Call call, Response response) {
        super.cacheConditionalHit(call, response);
    }

    @Override
    public void cacheHit(Call call, Response response) {
        this.cacheHit = true;
        super.cacheHit(call, response);
    }

    @Override
    public void cacheMiss(Call call) {
        this.cacheHit = false;
        super.cacheMiss(call);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioException) {
        // A null exception message is replaced, so the reported reason is never null on this path.
        String message = ioException.getMessage();
        if (message == null) {
            message = "No Message Error";
        }
        this.resultReason = message;
        super.callFailed(call, ioException);
        // Cancelled calls report CANCEL instead of FAILURE. resultCode keeps whatever was set
        // last, for example "dns_error" if the lookup never reached dnsEnd.
        reportAndReset(call.isCanceled() ? ReportResult.CANCEL : ReportResult.FAILURE);
    }

    @Override
    public void callStart(Call call) {
        this.callStartTime = System.currentTimeMillis();
        String method = call.request().method();
        this.method = method;
        super.callStart(call);
    }

    @Override
    public void canceled(Call call) {
        // The cancel is reported by callFailed on the executing thread.
        super.canceled(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // Guarded because connectTiming may be null. Setting success to true marks the TCP setup
        // and any TLS setup as finished.
        ConnectTiming connectTiming = this.connectTiming;
        if (connectTiming != null) {
            connectTiming.endTime = System.currentTimeMillis();
            connectTiming.success = true;
        }
        // Clearing the "tcp_error" sentinel records that the connect phase completed.
        this.resultCode = "";
        ConnectTiming connectTiming2 = this.connectTiming;


        if (connectTiming2 != null) {
            JointHolder jointHolder = JointHolder.INSTANCE;
            jointHolder.getJoint().d("BiReportManager", new StringBuilder("action=").append(connectTiming2.eventName).append(" -> ").append(connectTiming2.getHeaders()).toString());
            // Each connect outcome is sent straight away under eventName, without the sampling
            // check that reportAndReset applies.
            ImplLocator.getService(connectTiming2.eventName).putAll(connectTiming2.getHeaders()).flush();
        }
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioException) {

        String message = ioException.getMessage();
        if (message == null) {
            message = "client: connect failure";
        }
        ConnectTiming connectTiming = this.connectTiming;


        if (connectTiming != null) {
            connectTiming.endTime = System.currentTimeMillis();
            // secureEndTime is stamped too, so a failure during TLS closes the handshake span as
            // well as the TCP span.
            connectTiming.secureEndTime = System.currentTimeMillis();
            connectTiming.success = false;
            connectTiming.reason = message;
        }
        // The sentinel stays set and the message is recorded, so the request report shows a
        // connect error unless a later phase overwrites them.
        this.resultCode = "tcp_error";
        this.resultReason = message;
        ConnectTiming connectTiming2 = this.connectTiming;

        if (connectTiming2 != null) {
            JointHolder jointHolder = JointHolder.INSTANCE;
            jointHolder.getJoint().d("BiReportManager", new StringBuilder("action=").append(connectTiming2.eventName).append(" -> ").append(connectTiming2.getHeaders()).toString());
            ImplLocator.getService(connectTiming2.eventName).putAll(connectTiming2.getHeaders()).flush();
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioException);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (!this.proxyUsed) {
            // With no proxy, a socket host that differs from the URL host means the connection
            // went to another host, and that host is stored as DnsTiming.backupHost. With a proxy
            // the socket address belongs to the proxy, so the check is skipped.
            boolean sameHost = Intrinsics.areEqual(this.currentUrl.host(), inetSocketAddress.getHostName());

            if (!sameHost) {
                DnsTiming dnsTiming = this.dnsTiming;

                if (dnsTiming != null) {
                    dnsTiming.backupHost = inetSocketAddress.getHostName();
                }
            }
        }
        // success starts true even though false is passed, because mask 496 sets bit 128;
        // connectEnd or connectFailed later settles it.
        this.connectTiming = new ConnectTiming(inetSocketAddress.getAddress().getHostName(), inetSocketAddress.getAddress().getHostAddress(), this.proxyUsed, System.currentTimeMillis(), 0L, 0L, 0L, false, null, 496);
        this.resultCode = "tcp_error";
        super.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {

        // Any route proxy other than NO_PROXY sets proxyUsed; nothing in this method sets it back
        // to false.
        if (!Intrinsics.areEqual(connection.route().proxy(), Proxy.NO_PROXY)) {
            this.proxyUsed = true;
        }
        // connectTiming is still null when no connectStart ran, as with a pooled connection. The
        // placeholder built here is not sent as a connect report.
        if (this.connectTiming == null) {
            String hostName = connection.route().socketAddress().getAddress().getHostName();
            String hostAddress = connection.route().socketAddress().getAddress().getHostAddress();

            this.connectTiming = new ConnectTiming(hostName, hostAddress, this.proxyUsed, 0L, 0L, 0L, 0L, true, null, 376);
        }
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List list) {
        DnsTiming dnsTiming = this.dnsTiming;
        if (dnsTiming != null) {
            dnsTiming.endTime = System.currentTimeMillis();
        }
        this.resultCode = "";
        super.dnsEnd(call, domainName, list);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        // A new DnsTiming replaces any earlier one, so only the latest lookup reaches the request
        // report; dnsStart marks the call with "dns_error" until dnsEnd clears it.
        this.dnsTiming = new DnsTiming(domainName, null, System.currentTimeMillis(), 0L, 10);
        this.resultCode = "dns_error";
        super.dnsStart(call, domainName);
    }

    @Override
    public void proxySelectEnd(Call call, HttpUrl httpUrl, List list) {

        // Only the first proxy in the list is checked. An empty list gives null and leaves
        // proxyUsed unchanged.
        Proxy proxy = (Proxy) CollectionsKt.firstOrNull(list);

        if (proxy != null && !Intrinsics.areEqual(proxy, Proxy.NO_PROXY)) {
            this.proxyUsed = true;
        }
        super.proxySelectEnd(call, httpUrl, list);
    }

    @Override
    public void proxySelectStart(Call call, HttpUrl httpUrl) {


        // This overwrites the start time taken in callStart, so the reported duration runs from
        // proxy selection.
        this.currentUrl = httpUrl;
        this.callStartTime = System.currentTimeMillis();
        this.proxySelecting = true;
        super.proxySelectStart(call, httpUrl);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
    }

    @Override
    public void requestFailed(Call call, IOException ioException) {
        super.requestFailed(call, ioException);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(Call call) {
        // Captures the URL and start time here only when proxy selection did not already do so for
        // this attempt, for example after reportAndReset cleared proxySelecting.
        if (!this.proxySelecting) {
            this.currentUrl = call.request().url();
            this.callStartTime = System.currentTimeMillis();
            this.proxySelecting = true;
        }
        String method = call.request().method();

        this.method = method;
        super.requestHeadersStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        // A fully read response body counts as success, and the report is sent before the
        // superclass hook runs.
        reportAndReset(ReportResult.SUCCESS);
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
    }

    @Override
    public void responseFailed(Call call, IOException ioException) {
        super.responseFailed(call, ioException);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        String code = String.valueOf(response.code());

        // The status code replaces any phase sentinel. A 404, for example, reports code "404" with
        // the response message as reason, yet the result is SUCCESS once the body is read.
        this.resultCode = code;
        String message = response.message();

        this.resultReason = message;
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
    }

    @Override
    public void satisfactionFailure(Call call, Response response) {
        String code = String.valueOf(response.code());

        // A satisfaction failure records its response code but leaves the reason as it was.
        this.resultCode = code;
        super.satisfactionFailure(call, response);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        ConnectTiming connectTiming = this.connectTiming;
        if (connectTiming != null) {
            connectTiming.secureEndTime = System.currentTimeMillis();
        }
        super.secureConnectEnd(call, handshake);
    }

    @Override
    public void secureConnectStart(Call call) {
        ConnectTiming connectTiming = this.connectTiming;
        if (connectTiming != null) {
            // TLS stamps land on the current ConnectTiming and are dropped when there is none.
            connectTiming.secureStartTime = System.currentTimeMillis();
        }
        super.secureConnectStart(call);
    }
}
