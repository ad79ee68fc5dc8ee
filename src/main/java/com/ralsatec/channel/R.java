package com.ralsatec.channel;

public final class R {
    private R() {
    }

    public final static class drawable {
        private drawable() {
        }

        public static final int vivo_union_shortcut_default = 0x7f0600b7;
        public static final int vivo_union_shortcut_game_calendar = 0x7f0600b2;
        public static final int vivo_union_shortcut_game_forum = 0x7f0600b5;
        public static final int vivo_union_shortcut_game_welfare = 0x7f0600b3;
        public static final int vivo_union_shortcut_hot_news = 0x7f0600b6;
        public static final int vivo_union_shortcut_player_video = 0x7f0600b4;
        public static final int vivo_union_shortcut_user_remarks = 0x7f0600b8;
    }

    public final static class string {
        private string() {
        }

        public static final int account_transaction_content1 = 0x7f0c00b4;
        public static final int account_transaction_content2 = 0x7f0c00b5;
        public static final int vivo_app_name = 0x7f0c00b8;
        public static final int vivo_union_shortcut_game_calendar = 0x7f0c00b9;
        public static final int vivo_union_shortcut_game_forum = 0x7f0c00b6;
        public static final int vivo_union_shortcut_game_welfare = 0x7f0c00b2;
        public static final int vivo_union_shortcut_hot_news = 0x7f0c00b3;
        public static final int vivo_union_shortcut_player_video = 0x7f0c00b7;
        public static final int vivo_union_shortcut_user_remarks = 0x7f0c00b1;
    }
}
