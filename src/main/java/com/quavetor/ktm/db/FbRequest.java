/*
 * Plain holder for one request row, without its _id or record time.
 */
package com.quavetor.ktm.db;

public class FbRequest {
    public String requestId;
    public String message;
    public String toId;
    public String toName;
    public String fromId;
    public String fromName;
    public int requestType;
    public int characterIndex;
}
