/*
 * Holds one sale's settings in public fields, filled either by the all-arguments constructor or by
 * package-private setters that each assign a single field without checks. Nothing here parses the
 * dates or the time zone; they stay raw strings.
 */
package bubbles.sling;

public class SalesCMSConfiguration {


        public String sale_id;                    //":"Sep_6",
       public boolean is_valid;                // Is current sale valid
       public String time_zone;                    //":"PST",
       public String start_date;                    //":"1/1/2018 00:00",
       public String end_date;                    //":"2/1/2018 00:00",
       public int duration;                        //":"3600"
       public boolean repeat;                //": false,
        //if repeat
           public int repeat_type;
           public int repeat_counter;
           public int repeat_on;
       public int store_percentage ;            //":"30"


    /**
     * Leaves the defaults: strings null, booleans false (so is_valid is false), ints 0.
     */
    public SalesCMSConfiguration() {
    }

    /**
     * Arguments follow the field order. Since the three repeat_* values are adjacent ints,
     * swapping two of them still compiles.
     */
    public SalesCMSConfiguration(String sale_id , boolean is_valid, String time_zone,String start_date,String end_date
            ,int duration, boolean repeat,  int repeat_type,int repeat_counter ,int repeat_on ,int store_percentage) {

        this.sale_id = sale_id;
        this.is_valid = is_valid;
        this.time_zone = time_zone;
        this.start_date = start_date;
        this.end_date = end_date;
        this.duration = duration;
        this.repeat = repeat;
        this.repeat_type = repeat_type;
        this.repeat_counter = repeat_counter;
        this.repeat_on = repeat_on;
        this.store_percentage = store_percentage;
    }

    /**
     * The setters are package-private, but because the fields are public, code outside the package
     * can still assign them directly.
     */
    void setSale_id(String sale_id )
    {
        this.sale_id = sale_id;
    }

    void setIs_valid(boolean is_valid )
    {
        this.is_valid = is_valid;
    }

    void setTime_zone(String time_zone )
    {
        this.time_zone = time_zone;
    }

    void setStart_date(String start_date )
    {
        this.start_date = start_date;
    }

    void setEnd_date(String end_date )
    {
        this.end_date = end_date;
    }

    void setDuration(int duration )
    {
        this.duration = duration;
    }

    void setRepeat(boolean repeat )
    {
        this.repeat = repeat;
    }

    void setRepeat_type(int repeat_type )
    {
        this.repeat_type = repeat_type;
    }

    void setRepeat_counter(int repeat_counter )
    {
        this.repeat_counter = repeat_counter;
    }

    void setRepeat_on(int repeat_on )
    {
        this.repeat_on = repeat_on;
    }

    void setStore_percentage(int store_percentage )
    {
        this.store_percentage = store_percentage;
    }

}
