/*
 * Models one page of the order list as a single list of nested OrderInfo rows. Each row is a flat
 * summary of one order: its type, status, category and prices. Only order_status can change after
 * loading.
 */
package com.garderio.repairclient.bean;

import java.util.List;

/**
 * A page of the customer's orders (app/order/orderListByCus).
 */
public class UserOrder {
    /**
     * The nested OrderInfo shadows the top-level OrderInfo bean inside this class, so this list
     * holds UserOrder.OrderInfo rows.
     */
    private List<OrderInfo> orders;

    public List<OrderInfo> getOrders() {
        return orders;
    }

    public static class OrderInfo {
        private long id;
        private String order_no;
        private String type_name;
        private String type_img;
        private String add_time;
        /**
         * category is a String here but an int in the detail bean, so compare across the two beans
         * only after converting.
         */
        private String category;
        private String server_clean;
        private String order_status;
        private String status;
        private String grand_type_id;
        private double order_price;
        private double real_price;
        private double material_price;
        private double time_price;

        public long getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_img() {
            return type_img;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCategory() {
            return category;
        }

        public String getServer_clean() {
            return server_clean;
        }

        public String getOrder_status() {
            return order_status;
        }

        /**
         * The one setter, which lets a row's status text change in place without reloading the
         * page.
         */
        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getStatus() {
            return status;
        }

        public String getGrand_type_id() {
            return grand_type_id;
        }

        public double getOrder_price() {
            return order_price;
        }

        public double getReal_price() {
            return real_price;
        }

        public double getMaterial_price() {
            return material_price;
        }

        public double getTime_price() {
            return time_price;
        }
    }
}
