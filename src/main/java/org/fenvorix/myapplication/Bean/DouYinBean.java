/*
 * Holds a nested response read as item_list, then video, then play_addr, then uri. Every level
 * starts as null, so reaching uri takes a null check at each step. The fields are private and can
 * be reached only through the accessors.
 */
package org.fenvorix.myapplication.Bean;

import java.util.List;

public class DouYinBean {

    private List<item_list> item_list;



    public List<DouYinBean.item_list> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<DouYinBean.item_list> item_list) {
        this.item_list = item_list;
    }


    public static class item_list {



        private video video;


        public video getVideo() {
            return video;
        }

        public void setVideo(video video) {
            this.video = video;
        }


        public static class video {

            /**
             * The only field of video, so play_addr is the sole path from a video to its uri.
             */
            private play_addr play_addr;


            public play_addr getPlay_addr() {
                return play_addr;
            }

            public void setPlay_addr(play_addr play_addr) {
                this.play_addr = play_addr;
            }

            public static class play_addr {

                private String uri;

                public String getUri() {
                    return uri;
                }

                public void setUri(String uri) {
                    this.uri = uri;
                }
            }

        }

    }
}
