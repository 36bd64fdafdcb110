/*
 * Nested data object, not a BaseRequest subclass, embedded as track_data in the phone-auth and
 * tourist-login request bodies. Its seven string fields each map to a JSON key spelled like the
 * field name and are marked @Expose, so Gson writes them as an inner object.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackData {
    @Expose
    @SerializedName("track_appid")
    private String track_appid;

    @Expose
    @SerializedName("track_idfa")
    private String track_idfa;

    @Expose
    @SerializedName("track_imei")
    private String track_imei;

    @Expose
    @SerializedName("track_androidid")
    private String track_androidid;

    @Expose
    @SerializedName("track_network")
    private String track_network;

    /**
     * The key is track_ryos as written; toString follows declaration order, putting it before
     * track_op.
     */
    @Expose
    @SerializedName("track_ryos")
    private String track_ryos;

    @Expose
    @SerializedName("track_op")
    private String track_op;

    public String getTrack_appid() {
        return track_appid;
    }

    public void setTrack_appid(String track_appid) {
        this.track_appid = track_appid;
    }

    public String getTrack_idfa() {
        return track_idfa;
    }

    public void setTrack_idfa(String track_idfa) {
        this.track_idfa = track_idfa;
    }

    public String getTrack_imei() {
        return track_imei;
    }

    public void setTrack_imei(String track_imei) {
        this.track_imei = track_imei;
    }

    public String getTrack_androidid() {
        return track_androidid;
    }

    public void setTrack_androidid(String track_androidid) {
        this.track_androidid = track_androidid;
    }

    public String getTrack_network() {
        return track_network;
    }

    public void setTrack_network(String track_network) {
        this.track_network = track_network;
    }

    /**
     * Accessors for track_op precede those for track_ryos, reversing the field order; Gson reads
     * fields directly, so this ordering does not change the JSON.
     */
    public String getTrack_op() {
        return track_op;
    }

    public void setTrack_op(String track_op) {
        this.track_op = track_op;
    }

    public String getTrack_ryos() {
        return track_ryos;
    }

    public void setTrack_ryos(String track_ryos) {
        this.track_ryos = track_ryos;
    }

    /**
     * Builds a debug string of all seven fields in declaration order; each value is wrapped in
     * single quotes, so an unset field appears as 'null'.
     */
    @Override
    public String toString() {
        return "TrackData{" +
                "track_appid='" + track_appid + '\'' +
                ", track_idfa='" + track_idfa + '\'' +
                ", track_imei='" + track_imei + '\'' +
                ", track_androidid='" + track_androidid + '\'' +
                ", track_network='" + track_network + '\'' +
                ", track_ryos='" + track_ryos + '\'' +
                ", track_op='" + track_op + '\'' +
                '}';
    }
}
