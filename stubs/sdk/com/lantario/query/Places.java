package com.lantario.query;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The place list the query stand-ins answer from (the map SDK's search service is not served):
 * a few places and grid roads of Xi'an (adcode 610100). A road's line runs east-west along its
 * latitude ("ew") or north-south along its longitude ("ns"). The location stand-ins take their
 * reverse-geocoded addresses from it too.
 */
public final class Places {
    static final class Place {
        final String id;
        final String name;
        final String address;
        final String adcode;
        final String kind;
        final double lon;
        final double lat;

        Place(String id, String name, String address, String kind, double lon, double lat) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.adcode = "610100";
            this.kind = kind;
            this.lon = lon;
            this.lat = lat;
        }
    }

    static final Place[] ALL = {
            new Place("P001", "钟楼", "西安市碑林区东西南北大街交汇处", "poi", 108.947, 34.2612),
            new Place("P002", "鼓楼", "西安市莲湖区北院门", "poi", 108.9433, 34.2625),
            new Place("P003", "大雁塔", "西安市雁塔区雁塔南路", "poi", 108.964, 34.2192),
            new Place("P004", "小寨", "西安市雁塔区长安中路", "poi", 108.947, 34.224),
            new Place("P005", "西安火车站", "西安市新城区环城北路东段", "poi", 108.962, 34.279),
            new Place("P006", "西安北站", "西安市未央区元朔大道", "poi", 108.939, 34.376),
            new Place("P007", "大唐不夜城", "西安市雁塔区慈恩路", "poi", 108.965, 34.214),
            new Place("P008", "高新路口", "西安市雁塔区高新路与科技路交汇处", "poi", 108.893, 34.23),
            new Place("R001", "东大街", "西安市碑林区", "ew", 108.955, 34.2612),
            new Place("R002", "南二环", "西安市雁塔区", "ew", 108.94, 34.237),
            new Place("R003", "北二环", "西安市未央区", "ew", 108.94, 34.296),
            new Place("R004", "友谊路", "西安市碑林区", "ew", 108.95, 34.25),
            new Place("R005", "科技路", "西安市雁塔区", "ew", 108.9, 34.23),
            new Place("R006", "长安路", "西安市雁塔区", "ns", 108.947, 34.23),
            new Place("R007", "雁塔路", "西安市雁塔区", "ns", 108.964, 34.235),
            new Place("R008", "太白路", "西安市雁塔区", "ns", 108.927, 34.235),
            new Place("R009", "含光路", "西安市雁塔区", "ns", 108.918, 34.235),
    };

    private Places() {
    }

    /** Places in the area whose name or address contains the keyword, in list order. */
    static List<Place> find(String keyword, String adcode) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        for (Place place : ALL) {
            if ((adcode == null || adcode.isEmpty() || place.adcode.equals(adcode))
                    && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }

    /** The road of the kind ("ew" or "ns") whose line lies nearest (within about 1 km), or null. */
    static Place roadAlong(String kind, double lineCoordinate) {
        Place nearest = null;
        double best = 0.01;
        for (Place place : ALL) {
            if (place.kind.equals(kind)) {
                double d = Math.abs((kind.equals("ew") ? place.lat : place.lon) - lineCoordinate);
                if (d <= best) {
                    best = d;
                    nearest = place;
                }
            }
        }
        return nearest;
    }

    /**
     * The geocoder's addresses for the point or, when it has none (the host has no geocoding
     * backend), the nearest place within about 50 km as an address whose lines are the place's
     * address and its name, or none.
     */
    public static List<Address> addresses(Geocoder geocoder, double latitude, double longitude, int maxResults) {
        try {
            List<Address> answer = geocoder.getFromLocation(latitude, longitude, maxResults);
            if (answer != null && !answer.isEmpty()) {
                return answer;
            }
        } catch (IOException e) {
            // no geocoding service: the place list answers
        }
        List<Address> found = new ArrayList<>();
        Place nearest = null;
        double best = 0.5 * 0.5;
        for (Place place : ALL) {
            double d = (place.lat - latitude) * (place.lat - latitude) + (place.lon - longitude) * (place.lon - longitude);
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest != null) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, nearest.address);
            address.setAddressLine(1, nearest.name);
            found.add(address);
        }
        return found;
    }
}
