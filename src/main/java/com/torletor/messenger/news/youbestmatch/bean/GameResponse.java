/*
 * Gson-mapped model for a game list reply: an integer error code plus a list of GamesData entries,
 * each holding names, URLs, images and several integer flags and counters for one game. Gson fills
 * the fields straight from JSON, so field names must match JSON keys except where @SerializedName
 * says otherwise. Both classes are Serializable, so a parsed reply or a single entry can also be
 * written with Java serialization.
 */
package com.torletor.messenger.news.youbestmatch.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Absent keys are left at Java defaults by Gson, so error_code reads 0 and games reads null rather
 * than an empty list when the JSON omits them.
 */
public class GameResponse implements Serializable {
    private int error_code;
    /**
     * Callers must check for null before iterating, since nothing here creates a default list.
     */
    private List<GamesData> games;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public List<GamesData> getGames() {
        return games;
    }

    public void setGames(List<GamesData> games) {
        this.games = games;
    }

    /**
     * Static nested class so Gson can build it without an outer GameResponse, and Serializable so
     * a list of entries inside a serialized GameResponse does not fail with
     * NotSerializableException.
     */
    public static class GamesData implements Serializable {
        private String game_name;
        private String game_url;
        private int game_id;
        private String game_title;
        /**
         * The integer fields here and below are plain ints, so a JSON null or missing key becomes
         * 0; a value outside the int range makes Gson throw during parsing.
         */
        private int is_favorite;
        private String game_desc;
        private int is_portrait;
        private String banner_url;
        private int is_delete;
        private int on_sale;
        private int recommend;
        private String game_type;
        private int display_index;
        private String image_url;
        private int trendings;

        public int getTrendings() {
            return trendings;
        }

        public void setTrendings(int trendings) {
            this.trendings = trendings;
        }

        public int getIs_portrait() {
            return is_portrait;
        }

        public void setIs_portrait(int is_portrait) {
            this.is_portrait = is_portrait;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getOn_sale() {
            return on_sale;
        }

        public void setOn_sale(int on_sale) {
            this.on_sale = on_sale;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public int getDisplay_index() {
            return display_index;
        }

        public void setDisplay_index(int display_index) {
            this.display_index = display_index;
        }

        /**
         * Declared after the accessors above, but Gson maps fields by name rather than by order,
         * so placement has no effect on parsing.
         */
        private int hot;

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        /**
         * The JSON key is new, a Java keyword that cannot be a field name, so the annotation maps
         * it onto newX; the accessors keep the newX name.
         */
        @SerializedName("new")
        private int newX;

        public int getNewX() {
            return newX;
        }

        public void setNewX(int newX) {
            this.newX = newX;
        }

        public String getGame_url() {
            return game_url;
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_title() {
            return game_title;
        }

        public void setGame_title(String game_title) {
            this.game_title = game_title;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getGame_desc() {
            return game_desc;
        }

        public void setGame_desc(String game_desc) {
            this.game_desc = game_desc;
        }
    }
}
