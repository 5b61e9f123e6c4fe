/*
 * Holds the editable state of a business-travel form for Android data binding: a traveller, a list
 * of per-leg TravelDetail rows, and a day count, reason and total, all kept as strings. Each
 * @Bindable getter is paired with a setter that calls notifyPropertyChanged with the matching
 * generated BR id, so a bound view re-reads only that property. person and details have no such
 * pairing, so replacing them does not by itself refresh bound views. TravelDetail follows the same
 * pattern for each row, and the outer model holds the row list by reference.
 */
package com.obnevio.erp.model.ui.work;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;
import com.obnevio.erp.BR;

public class BusinessTravelModel extends BaseObservable {
    private String person;
    private List<TravelDetail> details;
    private String travelDays;
    private String travelReason;
    private String total;

    /**
     * Edit-mode flag. Its getter is isEdited(), so data binding exposes it as the property edited,
     * which is why the setter notifies BR.edited rather than a name built from the field.
     */
    private boolean isEdited;

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public List<TravelDetail> getDetails() {
        return details;
    }

    /**
     * Stores the caller's own list, so later changes to that list show up here, and setting a new
     * list raises no change event.
     */
    public void setDetails(List<TravelDetail> details) {
        this.details = details;
    }

    @Bindable
    public String getTravelDays() {
        return travelDays;
    }

    public void setTravelDays(String travelDays) {
        this.travelDays = travelDays;
        notifyPropertyChanged(BR.travelDays);
    }

    @Bindable
    public String getTravelReason() {
        return travelReason;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
        notifyPropertyChanged(BR.travelReason);
    }

    @Bindable
    public String getTotal() {
        return total;
    }

    /**
     * The total is kept as text, and nothing here computes it from the detail rows, so the caller
     * must set it again whenever the rows change.
     */
    public void setTotal(String total) {
        this.total = total;
        notifyPropertyChanged(BR.total);
    }

    @Bindable
    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean isEdited) {
        this.isEdited = isEdited;
        notifyPropertyChanged(BR.edited);
    }

    @Override
    public String toString() {
        return "BusinessTravelModel{" +
                "person='" + person + '\'' +
                ", details=" + details +
                ", travelDays='" + travelDays + '\'' +
                ", travelReason='" + travelReason + '\'' +
                ", total=" + total +
                ", isEdited=" + isEdited +
                '}';
    }

    /**
     * One row of the travel form, observable on its own so that a bound row view refreshes when
     * any single field of that row is set. index is the only numeric field.
     */
    public static class TravelDetail extends BaseObservable{
        private int index;
        private String address;
        private String start;
        private String end;
        private String hotel;
        private String travel;
        private String other;
        private String way;

        @Bindable
        public int getIndex() {
            return index;
        }

        /**
         * Index changes notify just as the text fields do, so views bound to the index refresh
         * after the rows are renumbered.
         */
        public void setIndex(int index) {
            this.index = index;
            notifyPropertyChanged(BR.index);
        }

        @Bindable
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
            notifyPropertyChanged(BR.address);
        }

        @Bindable
        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
            notifyPropertyChanged(BR.start);
        }

        @Bindable
        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
            notifyPropertyChanged(BR.end);
        }

        @Bindable
        public String getHotel() {
            return hotel;
        }

        public void setHotel(String hotel) {
            this.hotel = hotel;
            notifyPropertyChanged(BR.hotel);
        }

        @Bindable
        public String getTravel() {
            return travel;
        }

        public void setTravel(String travel) {
            this.travel = travel;
            notifyPropertyChanged(BR.travel);
        }

        @Bindable
        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
            notifyPropertyChanged(BR.other);
        }

        @Bindable
        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
            notifyPropertyChanged(BR.way);
        }

        @Override
        public String toString() {
            return "TravelDetail{" +
                    "index=" + index +
                    ", address='" + address + '\'' +
                    ", start=" + start +
                    ", end=" + end +
                    ", hotel=" + hotel +
                    ", travel=" + travel +
                    ", other=" + other +
                    ", way='" + way +
                    '}';
        }
    }
}
