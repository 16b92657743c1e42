/*
 * Holds one proxy entry's fields as plain mutable values, all text except the numeric id, each set
 * through its own setter.
 */
package com.nordedor.gifproxy.activities.proxies;

/**
 * One proxy of the server's list, as Utils.parseProxiesFile reads it.
 */
public class Proxy {

    /**
     * Server and port are kept as the text they were read as; nothing here parses or checks them,
     * so a port may be any string.
     */
    private String server;
    private String port;
    private String country;
    private String date;
    private String link;
    private String status;
    private int proxy_id;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProxy_id(int proxy_id) {
        this.proxy_id = proxy_id;
    }
}
