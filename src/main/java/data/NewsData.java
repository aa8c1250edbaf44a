/*
 * Public string fields grouped as one record, with no behaviour.
 */
package data;

public class NewsData {
	public String postThumbUrl;
	public String postTitle;
	public String postInfo;
	public String postDate;
}
