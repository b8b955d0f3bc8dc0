/*
 * Extends NearMoreBean, so one parse of the home answer fills its own three lists and the
 * inherited store list together. The banner and activity items have the same four fields but stay
 * separate types, so either list's shape can change without touching the other.
 */
package ljcx.hl.data.model;

import java.util.List;

/**
 * The home page: banner ads, store categories, activities, and the nearby hot stores in NearMoreBean's searchList.
 */
public class MainBean extends NearMoreBean {

    private List<AdListBean> adList;
    private List<ClassifyListBean> classifyList;
    private List<ExerciseListBean> exerciseList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public List<ExerciseListBean> getExerciseList() {
        return exerciseList;
    }

    /**
     * A banner ad: picture and title to show, with kind and adID kept as the Strings the server
     * sends.
     */
    public static class AdListBean {

        private String picture;
        private String title;
        private String kind;
        private String adID;

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getKind() {
            return kind;
        }

        public String getAdID() {
            return adID;
        }
    }

    /**
     * A store category on the home grid. keycode is a String, not a number, so comparing it needs
     * equals rather than ==.
     */
    public static class ClassifyListBean {

        private String name;
        private String picture;
        private String keycode;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getKeycode() {
            return keycode;
        }
    }

    /**
     * An activity entry with the same four fields as AdListBean, kept as a type of its own.
     */
    public static class ExerciseListBean {

        private String title;
        private String picture;
        private String kind;
        private String adID;

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getKind() {
            return kind;
        }

        public String getAdID() {
            return adID;
        }
    }
}
