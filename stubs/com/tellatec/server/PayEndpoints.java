/*
 * The stand-in server's pay endpoints, on the "orders" of its data: trades/pay makes the pay request
 * of an order for the asked channel (an unknown order id creates a new order), and
 * orders/orders/{id}/checkOrderStatus counts each check and answers the order's alertInfo only when
 * the order is marked paid; no payment here marks one, only a test may.
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSONObject;

final class PayEndpoints {

    static final int CHANNEL_ALIPAY = 1;

    static void register(StandInServer server) {
        server.add("trades/pay", request -> {
            request.requireToken();
            JSONObject orders = server.data().getJSONObject("orders");
            String orderId = request.params.getOrDefault("orderId", "0");
            JSONObject order = orders.getJSONObject(orderId);
            if (order == null) {
                orderId = String.valueOf(orders.keySet().stream().mapToLong(Long::parseLong).max().orElse(0) + 1);
                order = new JSONObject(true);
                order.put("goodsId", request.params.get("goodsId"));
                order.put("paid", false);
                orders.put(orderId, order);
            }
            String tradeNumber = "T" + orderId + "-" + System.nanoTime();
            JSONObject answer = new JSONObject(true);
            answer.put("orderId", Long.parseLong(orderId));
            if (Integer.parseInt(request.params.get("payChannel")) == CHANNEL_ALIPAY) {
                answer.put("content", "out_trade_no=" + tradeNumber + "&total_amount=" + order.getString("price"));
            } else {
                JSONObject wxPay = new JSONObject(true);
                wxPay.put("appid", "standin-app");
                wxPay.put("partnerid", "standin-partner");
                wxPay.put("prepayid", tradeNumber);
                wxPay.put("package", "Sign=WXPay");
                wxPay.put("noncestr", Long.toHexString(System.nanoTime()));
                wxPay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wxPay.put("sign", StandInServer.md5(tradeNumber));
                answer.put("content", wxPay.toJSONString());
            }
            return answer;
        });
        server.add("orders/orders/{id}/checkOrderStatus", request -> {
            request.requireToken();
            JSONObject order = server.data().getJSONObject("orders").getJSONObject(request.params.get("id"));
            if (order == null) {
                throw new StandInServer.Failure(404, "订单不存在");
            }
            order.put("checks", order.getIntValue("checks") + 1);
            if (!order.getBooleanValue("paid")) {
                throw new StandInServer.Failure(400, "订单未支付");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("alertInfo", order.get("alertInfo"));
            return answer;
        });
    }
}
