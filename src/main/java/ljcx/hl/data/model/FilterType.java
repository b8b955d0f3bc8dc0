/*
 * Pairs a category description with a list of sub-category strings.
 */
package ljcx.hl.data.model;

import java.util.List;

public class FilterType {
    public String desc;//类别描述
    public List<String> child;//子类别

}
