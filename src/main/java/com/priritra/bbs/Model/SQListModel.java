package com.priritra.bbs.Model;

import java.util.List;

/**
 * Read by no Java code: Gson re-serialises it for the board pages, so every key they read is declared.
 */
public class SQListModel {

    private int board_category_id;
    private String board_category_name;
    private int board_category_type;
    private List<BoardListEntity> board_list;

    public static class BoardListEntity {

        private int board_id;
        private String board_name;
        private String description;
        private int topic_total_num;
        private int posts_total_num;
        private int td_posts_num;
        private String last_posts_date;
    }
}
