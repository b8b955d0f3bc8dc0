package ljcx.hl.data.model;

import java.util.List;

/**
 * The home page: banner ads, store categories, activities and nearby hot stores.
 */
public class MainBean {

    private List<AdListBean> adList;
    private List<ClassifyListBean> classifyList;
    private List<ExerciseListBean> exerciseList;
    private List<SearchListBean> searchList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public List<ExerciseListBean> getExerciseList() {
        return exerciseList;
    }

    public List<SearchListBean> getSearchList() {
        return searchList;
    }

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

    /**
     * grade is a number in a String; the list rows parse it with Float.parseFloat.
     */
    public static class SearchListBean {

        private String storeName;
        private String storefeature;
        private String address;
        private String distance;
        private String grade;
        private String picture;
        private String storeid;

        public String getStoreName() {
            return storeName;
        }

        public String getStorefeature() {
            return storefeature;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getGrade() {
            return grade;
        }

        public String getPicture() {
            return picture;
        }

        public String getStoreid() {
            return storeid;
        }
    }
}
