/*
 * Tests the banner-and-channel endpoints against the banner table and two cached Redis lists, one
 * for status 0 rows and one for status 1 rows. Each test starts from an empty table, inserts rows
 * directly through banner() and reads them back in sort order through names(). It checks the
 * endpoints' effect both in the table and in the cached JSON. @Before does not clear the Redis
 * keys, so the add test deletes them itself before checking what the controller writes.
 */
package com.zennerix.shopmanager.api;

import static org.hamcrest.Matchers.contains;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class BannerManagerControllerTest extends ApiTestSupport {

    /**
     * Cached JSON array of the status 0 rows.
     */
    private static final String BANNER_KEY = "MINIPROGRAM:BANNER:LIST";
    /**
     * Cached JSON array of the status 1 rows.
     */
    private static final String CHANNEL_KEY = "MINIPROGRAM:CHANNEL:LIST";

    @Before
    public void clear() {
        // Empties the table so that sort numbers and name lookups see only this test's rows; the
        // test transaction restores the rows afterwards.
        jdbc.update("DELETE FROM banner");
    }

    /**
     * Inserts a row with fixed img and link values and returns its generated id, found by name, so
     * names must be unique within a test.
     */
    private long banner(String name, int status, int sort) {
        jdbc.update("INSERT INTO banner (name, img_url, link_url, status, sort) VALUES (?, 'img', 'link', ?, ?)",
                name, status, sort);
        return jdbc.queryForObject("SELECT id FROM banner WHERE name = ?", Long.class, name);
    }

    /**
     * Names of one status in sort order, the order the list and sort endpoints are checked
     * against.
     */
    private List<String> names(int status) {
        return jdbc.queryForList("SELECT name FROM banner WHERE status = ? ORDER BY sort", String.class, status);
    }

    @Test
    public void addSortsEachStatusLastAndCachesItsList() throws Exception {
        try (Jedis redis = redis()) {
            redis.del(BANNER_KEY, CHANNEL_KEY);
        }
        // No sort is sent; the assertion below expects the controller to give each new row the
        // next sort of its status, so b1 gets 1 and b2 gets 2.
        ok(mockMvc.perform(post("/bannerAndChannel/add").param("name", "b1").param("status", "0")));
        ok(mockMvc.perform(post("/bannerAndChannel/add").param("name", "b2").param("status", "0")));
        ok(mockMvc.perform(post("/bannerAndChannel/add").param("name", "c1").param("status", "1")
                .param("imgUrl", "i.png").param("linkUrl", "/channel")));

        assertEquals(Arrays.asList(1, 2),
                jdbc.queryForList("SELECT sort FROM banner WHERE status = 0 ORDER BY id", Integer.class));
        try (Jedis redis = redis()) {
            // Parses the cached status 0 list; both banners must be in it in the order they were
            // added.
            JSONArray banners = JSON.parseArray(redis.get(BANNER_KEY));
            assertEquals(Arrays.asList("b1", "b2"), Arrays.asList(banners.getJSONObject(0).getString("name"),
                    banners.getJSONObject(1).getString("name")));
            JSONArray channels = JSON.parseArray(redis.get(CHANNEL_KEY));
            assertEquals(1, channels.size());
            assertEquals("i.png", channels.getJSONObject(0).getString("imgUrl"));
        }
    }

    @Test
    public void getByIdAnswersTheRow() throws Exception {
        long id = banner("b1", 0, 1);
        ok(mockMvc.perform(get("/bannerAndChannel/getById").param("id", String.valueOf(id))))
                .andExpect(jsonPath("$.returnValue.name").value("b1"))
                .andExpect(jsonPath("$.returnValue.linkUrl").value("link"));
    }

    @Test
    public void updateChangesOnlyTheGivenFields() throws Exception {
        // The row starts as status 1 with sort 4. The update sends only name and status, so
        // img_url and sort must be unchanged and the channel cache must be rebuilt with the new
        // name.
        long id = banner("b1", 1, 4);
        ok(mockMvc.perform(post("/bannerAndChannel/update").param("id", String.valueOf(id))
                .param("name", "renamed").param("status", "1")));
        assertEquals("renamed|img|4", jdbc.queryForObject(
                "SELECT CONCAT_WS('|', name, img_url, sort) FROM banner WHERE id = ?", String.class, id));
        try (Jedis redis = redis()) {
            assertEquals("renamed", JSON.parseArray(redis.get(CHANNEL_KEY)).getJSONObject(0).getString("name"));
        }
    }

    @Test
    public void updateSortReordersTheList() throws Exception {
        long a = banner("a", 0, 1);
        long b = banner("b", 0, 2);
        // sortList is a JSON array of id and new sort, here swapping a and b; the user header is
        // the name getUser reads as the operator.
        ok(mockMvc.perform(post("/bannerAndChannel/updateSort").header("user", "alice").param("status", "0")
                .param("sortList", "[{\"id\":" + a + ",\"sort\":2},{\"id\":" + b + ",\"sort\":1}]")));
        assertEquals(Arrays.asList("b", "a"), names(0));
    }

    @Test
    public void malformedSortListAnswers500AndChangesNothing() throws Exception {
        long a = banner("a", 0, 1);
        banner("b", 0, 2);
        // The sortList is cut off mid-object, so parsing fails; the controller must answer code
        // 500 with its error message and leave both rows in their old order.
        mockMvc.perform(post("/bannerAndChannel/updateSort").param("status", "0")
                .param("sortList", "[{\"id\":" + a + ",\"sort\":"))
                .andExpect(jsonPath("$.code").value(500))
                .andExpect(jsonPath("$.message").value("更新banner或者频道排序出错"));
        assertEquals(Arrays.asList("a", "b"), names(0));
    }

    @Test
    public void deleteRemovesTheRowAndRecachesItsStatus() throws Exception {
        long a = banner("a", 0, 1);
        banner("b", 0, 2);
        // status is sent with the id so the controller knows which cached list to rebuild;
        // afterwards the banner list holds only b.
        ok(mockMvc.perform(post("/bannerAndChannel/delete").param("id", String.valueOf(a)).param("status", "0")));
        assertEquals(Arrays.asList("b"), names(0));
        try (Jedis redis = redis()) {
            assertEquals(1, JSON.parseArray(redis.get(BANNER_KEY)).size());
        }
    }

    @Test
    public void getListFiltersOnStatusInSortOrder() throws Exception {
        banner("late", 0, 9);
        banner("early", 0, 1);
        banner("channel", 1, 5);
        // With a status, only status 0 rows come back in sort order; without one, every row comes
        // back ordered by sort alone, so channel (5) falls between early (1) and late (9).
        ok(mockMvc.perform(get("/bannerAndChannel/getList").param("status", "0")))
                .andExpect(jsonPath("$.returnValue[*].name", contains("early", "late")));
        ok(mockMvc.perform(get("/bannerAndChannel/getList")))
                .andExpect(jsonPath("$.returnValue[*].name", contains("early", "channel", "late")));
    }
}
