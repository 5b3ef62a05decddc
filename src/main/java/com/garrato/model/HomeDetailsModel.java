/*
 * Plain data holder for a list of categories, each with an id, a name, a game count kept as a
 * string, and its own list of games holding a name, an icon and a URL. Both nested types are
 * non-static inner classes, so each one is tied to an instance of its enclosing class.
 */
package com.garrato.model;

import java.util.List;

public class HomeDetailsModel {

    public String status;
    public List<HomeData> data;

    public class HomeData {
        public String catId;
        public String categoryName;
        public String totGames;
        public List<GameList> gameList;

        public HomeData(String catId, String categoryName, String totGames, List<GameList> gameList) {
            this.catId = catId;
            this.categoryName = categoryName;
            this.totGames = totGames;
            this.gameList = gameList;
        }

        /**
         * Leaves every field null, including gameList, so callers must set the list before reading
         * it.
         */
        public HomeData() {
        }

        public List<GameList> getGameList() {
            return gameList;
        }

        public void setGameList(List<GameList> gameList) {
            this.gameList = gameList;
        }

        /**
         * Because this is a non-static inner class of HomeData, creating one in code needs an
         * enclosing instance, e.g. homeData.new GameList(name, icon, url).
         */
        public class GameList {
            public String gameName, iconImage, gameUrl;

            public GameList(String gameName, String iconImage, String gameUrl) {
                this.gameName = gameName;
                this.iconImage = iconImage;
                this.gameUrl = gameUrl;
            }
        }
    }
}
