package com.dorvalor.plugin.a.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvalor.plugin.a.d.c;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GTest {
    static Object root;

    static class Ad {
        JSONObject data;

        JSONObject other() {
            return new JSONObject();
        }

        JSONObject json() {
            return data;
        }
    }

    static class Box {
        Ad ad;
    }

    static class Holder {
        String name = "slot";
        Object inner;
    }

    static Holder holder(Object inner) {
        Holder h = new Holder();
        h.inner = inner;
        return h;
    }

    static String search(Object from, String... keys) throws Exception {
        root = from;
        JSONObject config = new JSONObject().put("in_na", "root").put("pre", GTest.class.getName())
                .put("mena", "JSONObject").put("agu", "id")
                .put("title", "meta:title").put("first", "items:name").put("raw", "all").put("lost", "meta:none:x");
        c settings = new c();
        settings.e = new JSONArray(keys);
        com.dorvalor.plugin.a.d.a result = g.a(config, settings, GTest.class.getName());
        return result == null ? null : result.a.toString();
    }

    @Test
    public void copiesValuesByKeyPathFromTheFoundMethod() throws Exception {
        Ad ad = new Ad();
        ad.data = new JSONObject("{\"id\":1,\"meta\":{\"title\":\"T\"},\"items\":[{\"name\":\"gold\"},{\"name\":\"gem\"}]}");
        // a missing path is left out; other() lacks the required key and is passed over
        assertEquals("{\"title\":\"T\",\"first\":\"gold\",\"raw\":" + JSONObject.quote(ad.data.toString()) + "}",
                search(holder(ad), "title", "first", "lost", "raw"));
        assertEquals("{}", search(holder(ad), "lost"));
        // found through a field of a field
        Box box = new Box();
        box.ad = ad;
        assertEquals("{\"title\":\"T\"}", search(holder(box), "title"));
        ad.data.remove("id");
        assertNull(search(holder(box), "title"));
        assertNull(search(null, "title"));
    }
}
