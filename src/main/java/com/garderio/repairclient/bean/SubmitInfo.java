/*
 * Models the order-start reply as one Serializable object: the address, an order note, an image
 * text and the list of service lines. Java serialization needs every field's type to be
 * Serializable as well, and each nested class used as a field is. UserTic is the one nested class
 * not marked Serializable, and it is not a field here.
 */
package com.garderio.repairclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A submitted order (app/newOrder/orderStart), passed on to the confirm screens. UserTic is a
 * usable coupon (app/newOrder/findAllowTic).
 */
public class SubmitInfo implements Serializable {
    private DefAddr defAddr;
    /**
     * Inside SubmitInfo, the name OrderInfo means the nested class below. It shadows the top-level
     * OrderInfo bean of the same package, so that bean must be named in full here.
     */
    private OrderInfo orderInfo;
    private String imgs;
    private List<ServiceTypes> serviceTypes;

    public DefAddr getDefAddr() {
        return defAddr;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getImgs() {
        return imgs;
    }

    public List<ServiceTypes> getServiceTypes() {
        return serviceTypes;
    }

    /**
     * DefAddr has setters for id, name, phone, street and city code but none for lat and lng. An
     * edited address therefore keeps the coordinates it was read with.
     */
    public static class DefAddr implements Serializable {
        private int id;
        private String real_name;
        private String phone;
        private String street;
        private String city_code;
        private String lat;
        private String lng;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    public static class OrderInfo implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    public static class ServiceTypes implements Serializable {
        private String type_name;
        private double subTotal;
        /**
         * order_count is a String here but an int (detail_count) in OrderInfo.Details, so
         * converting between the two needs parsing.
         */
        private String order_count;
        private String type_img;

        public String getType_name() {
            return type_name;
        }

        public double getSubTotal() {
            return subTotal;
        }

        public String getOrder_count() {
            return order_count;
        }

        public String getType_img() {
            return type_img;
        }
    }

    public static class UserTic {
        private int id;
        private String is_percent;
        private double percent;
        private double worth;

        public int getId() {
            return id;
        }

        public String getIs_percent() {
            return is_percent;
        }

        public double getPercent() {
            return percent;
        }

        public double getWorth() {
            return worth;
        }
    }
}
