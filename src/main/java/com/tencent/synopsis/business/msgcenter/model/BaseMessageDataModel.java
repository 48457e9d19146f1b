/*
 * Paged message loader used by the comment and like models; each instance sends one request type
 * under one protocol id. A refresh and a next-page request follow the same steps. Each builds a
 * new request object of that type by reflection and lets the subclass fill it through fillRequest
 * with a refresh flag. It then sends the request under a fresh sequence id, with this model as the
 * result callback.
 */
package com.tencent.synopsis.business.msgcenter.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.request.PagedLoader;


public abstract class BaseMessageDataModel<T> extends PagedLoader<T> {

    /**
     * protocolId
     */
    private int protocolId;

    /**
     * 数据请求对象类型，用于实例化
     */
    private Class<? extends JceStruct> messageClass;

    /**
     * 构造器
     * @param classInstance ClassRequest instance
     * @param protocolId protocolId
     */
    BaseMessageDataModel(Class<? extends JceStruct> classInstance, int protocolId) {
        this.messageClass = classInstance;
        this.protocolId = protocolId;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Locking on this keeps the clearing of both lists and the new request from interleaving
        // with the other synchronized sends.
        synchronized (this) {
            dataList.clear();
            bgNextData.clear();
            Logger.info("zmsg.BaseListDataModel", "sendRefreshDataRequest");
            refreshDataFromNetwork();
        }
    }

    @Override
    protected int sendRefreshRequest() {
        synchronized (this) {
            Logger.info("zmsg.BaseListDataModel", "loadData.");
            JceStruct requestBody = null;
            try {
                // newInstance needs the request class to have an accessible no-argument
                // constructor.
                requestBody = messageClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            fillRequest(requestBody,true);
            // The same id is sent with the request and returned to the caller.
            final int requestId = SequenceGenerator.next();
            ProtocolManager.getInstance().sendRequestWithParam(requestId, protocolId, requestBody, this);
            Logger.info("zmsg.BaseListDataModel", "send GetLikeMessagesRequest: "
                    + "requestId=" + requestId);
            return requestId;
        }
    }

    @Override
    protected int sendMoreRequest() {
        synchronized (this) {
            Logger.info("zmsg.BaseListDataModel", "sendGetNetxPageRequest.");
            JceStruct requestBody = null;
            try {
                requestBody = messageClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // false makes the shown subclasses put the saved nextContext into the request.
            fillRequest(requestBody, false);
            final int requestId = SequenceGenerator.next();
            ProtocolManager.getInstance().sendRequestWithParam(requestId, protocolId, requestBody, this);
            Logger.info("zmsg.BaseListDataModel", "send GetLikeMessagesRequest: "
                    + "requestId=" + requestId);
            return requestId;
        }
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        // Any non-null response counts as success (0); null maps to a fixed non-zero code.
        return response == null ? -862 : 0;
    }

    /**
     * 填充请求协议
     * @param request 请求协议
     * @param refresh 是否刷新
     */
    protected abstract void fillRequest(JceStruct request, boolean refresh);
}
