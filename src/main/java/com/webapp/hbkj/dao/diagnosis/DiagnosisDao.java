/*
 * Answers lookups against medical.db: body parts under a part, the diseases of a part, symptoms
 * linked to a symptom, and illnesses by symptom or by title. Each method opens the database
 * through DatabaseFileUtil and hands it to SqlDao, which closes it after one query, so every
 * further query reopens it. Symptom keys are left-padded with zeros to five characters and matched
 * as substrings of an illness's symlink column, which ties illnesses to symptoms. Sex picks either
 * a code for body parts or an isman, iswoman or ischild flag for illnesses.
 */
package com.webapp.hbkj.dao.diagnosis;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.webapp.hbkj.MyApplication;
import com.webapp.hbkj.Utils.DatabaseFileUtil;
import com.webapp.hbkj.dao.SqlDao;
import com.webapp.hbkj.bean.diagnos.QueryBean;
import com.webapp.hbkj.bean.diagnos.SexEnum;
import com.webapp.hbkj.bean.diagnos.diagnos.BDA;
import com.webapp.hbkj.bean.diagnos.diagnos.BDC;
import com.webapp.hbkj.bean.diagnos.diagnos.ILL;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;
import com.webapp.hbkj.bean.diagnos.place.bodypart;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisDao {


    /**
     * Returns a List of bodypart when the part has sub-parts, otherwise the part's disease list,
     * so callers must check the element type; a null and an empty sub-part list both fall through
     * to diseases.
     */
    public Object getPartsOrDiseases(String partId, SexEnum sex) {
        List<bodypart> parts = getBodyParts(partId, sex);
        if (null == parts || parts.size() <= 0) {
            return getDiseasesByPart(partId, sex);
        }
        return parts;
    }

    /**
     * 查询出此部位下所有的细分部位
     *
     * @param partId 部位ID
     * @param sex    性别
     * @return bodypart Bean
     */

    public List<bodypart> getBodyParts(String partId, SexEnum sex) {
        SQLiteDatabase database = DatabaseFileUtil.openDatabase(MyApplication.getContext(), "medical.db");
        // Sex code: man gives m, woman gives wm, anything else including child gives c; the
        // initial m is always overwritten.
        String sexStr = "m";
        if (sex == SexEnum.man) {
            sexStr = "m";
        } else if (sex == SexEnum.woman) {
            sexStr = "wm";
        } else {
            sexStr = "c";
        }
        // 返回List 之前 关闭数据库
        List<bodypart> parts = SqlDao.forDatabase(database).query(bodypart.class, "superid=? and sex=?", new String[]{partId, sexStr});
        if (null == parts || parts.size() < 1) {
            // The first query closed its database, so the fallback opens a new one and retries
            // with the male code; a sex without its own parts therefore gets the male parts.
            SQLiteDatabase fallbackDatabase = DatabaseFileUtil.openDatabase(MyApplication.getContext(), "medical.db");
            return SqlDao.forDatabase(fallbackDatabase).query(bodypart.class, "superid=? and sex=?", new String[]{partId, "m"});
        } else {
            return parts;
        }
    }

    /**
     * 查出此部位下所有的疾病
     *
     * @param partId 部位ID
     * @param sex    性别
     * @return BDA
     */
    public List<BDA> getDiseasesByPart(String partId, SexEnum sex) {
        Class beanClass = BDA.class;
        // Child rows come from table BDC and are mapped to BDC objects, all other sexes from BDA;
        // rows are ordered by the py column.
        if (sex == SexEnum.child) {
            beanClass = BDC.class;
        }

        SQLiteDatabase database = DatabaseFileUtil.openDatabase(MyApplication.getContext(), "medical.db");
        return SqlDao.forDatabase(database).query(beanClass, "partid=?", new String[]{partId}, null, null, "py", null);
    }

    /**
     * 模糊查出所有相关症状
     *
     * @param pinyin 症状编号
     * @param sex    疾病搜索页选择的性别标签
     */

    public List<SymBean> searchSymptoms(String pinyin, SexEnum sex) {
        // Returns null for a null or empty key.
        List<SymBean> symList = null;
        if (!TextUtils.isEmpty(pinyin)) {
            //参数验证通过，进行相关查询。
            String key_no = "";
            // Left-pad to five characters: "12" gets three zeros and becomes "00012"; a key of
            // five or more characters is used unchanged.
            int num = 5 - pinyin.length();
            StringBuilder key = new StringBuilder();
            while (num > 0) {
                key.append("0");
                num--;
            }
            key_no = key + pinyin;

            String sexStr = "";
            if (sex == SexEnum.man) {
                sexStr = " b.isman=1 ";
            } else if (sex == SexEnum.woman) {
                sexStr = " b.iswoman=1 ";
            } else {
                sexStr = " b.ischild=1 ";
            }
            SQLiteDatabase database = DatabaseFileUtil.openDatabase(MyApplication.getContext(), "medical.db");
            // Finds illnesses flagged for the sex whose symlink contains the searched key, then
            // returns each isfb=1 sym row whose own key, padded to five digits by the substr
            // expression (key 12 gives '000012', read from position 2 as '00012'), occurs in that
            // same symlink. SQLite's substr here skips the first 31 characters and the last one.
            String sql = "SELECT DISTINCT a.* FROM sym a,ill b where (" + sexStr + "  AND substr(b.symlink,32,length(b.symlink)-32) like " + DatabaseUtils.sqlEscapeString("%" + key_no + "%") + " and substr(b.symlink,32,length(b.symlink)-32) like '%'|| substr('0000'||a.key_no,length(a.key_no),5)||'%') AND a.isfb=1;";
            symList = SqlDao.forDatabase(database).rawQuery(sql, SymBean.class);

        }
        return symList;
    }

    /**
     * 根据疾病搜索  查询部位下所有属性的下级症状
     */
    public List<SymBean> getSymptomsByQuery(QueryBean query_info) {
        List<SymBean> allSymBeans = null;
        if (query_info != null) {
            // 症状ID
            String key_no = "";
            StringBuilder key = new StringBuilder();
            int num = 5 - query_info.getZz().getKey_no().length();
            while (num > 0) {
                key.append("0");
                num--;
            }
            key_no = key + query_info.getZz().getKey_no();
            String stiff_value = "";
            key = new StringBuilder();
            num = 5 - query_info.getQb().getKey_no().length();
            while (num > 0) {
                key.append("0");
                num--;
            }
            stiff_value = key + query_info.getQb().getKey_no();

            String sexStr = "";
            if (query_info.getSex() == SexEnum.man) {
                sexStr = " b.isman=1 ";
            } else if (query_info.getSex() == SexEnum.woman) {
                sexStr = " b.iswoman=1 ";
            } else {
                sexStr = " b.ischild=1 ";
            }

            //根据 性别 和 症状 查询所有相关疾病
            SQLiteDatabase database = DatabaseFileUtil.openDatabase(MyApplication.getContext(), "medical.db");
            // First finds every illness for the sex whose symlink contains the padded symptom key.
            String sql = "SELECT DISTINCT b.* FROM ill b where " + sexStr + "  AND substr(b.symlink,32,length(b.symlink)-32) like " + DatabaseUtils.sqlEscapeString("%" + key_no + "%");
            List<ILL> illList = SqlDao.forDatabase(database).rawQuery(sql, ILL.class);
            List<String> keyList = new ArrayList<String>();

            for (int i = 0; i < illList.size(); i++) {
                String st = illList.get(i).getSymlink();
                // Drops the first 35 characters, splits the rest on '-' and keeps the first five
                // characters of each piece as a symptom key; every piece needs at least five
                // characters or substring throws.
                String st2 = st.substring(35);
                String[] strs = st2.split("-");
                for (int j = 0; j < strs.length; j++) {
                    String str = strs[j].substring(0, 5);
                    // The contains check keeps each key once, in first-seen order.
                    if (!keyList.contains(str)) {
                        keyList.add(str);
                    }
                }
            }

            String allkey = keyList.toString();//keyList里面是含有各种下级症状key_no的list列表

            String iszz = "(iszz=1 or istz=1)";
            // keyList.toString() gives for example "[00012, 00345]"; stripping the brackets leaves
            // "00012, 00345", placed unquoted in the IN list. Only rows with iszs=1 and either
            // iszz or istz set are returned.
            String sql1 = "SELECT DISTINCT * from sym where key_no in (" + allkey.substring(1, allkey.length() - 1) + ")  and iszs=1 and " + iszz;
            allSymBeans = SqlDao.forDatabase(DatabaseFileUtil.openDatabase(MyApplication.getContext(), "medical.db")).rawQuery(sql1, SymBean.class);
        }
        return allSymBeans;
    }

    /**
     * 查询疾病列表
     *
     * @param query_info
     * @return
     */
    public List<ILL> getIllnessesByQuery(QueryBean query_info) {
        List<ILL> illList = null;
        if (query_info != null) {
            // 症状ID
            String key_no = "";
            StringBuilder key = new StringBuilder();
            int num = 5 - query_info.getZz().getKey_no().length();
            while (num > 0) {
                key.append("0");
                num--;
            }
            key_no = key + query_info.getZz().getKey_no();
            String stiff_value = "";
            key = new StringBuilder();
            num = 5 - query_info.getQb().getKey_no().length();
            while (num > 0) {
                key.append("0");
                num--;
            }
            stiff_value = key + query_info.getQb().getKey_no();

            String sexStr = "";
            if (query_info.getSex() == SexEnum.man) {
                // Unqualified flag names work here because ill is the only table in the query.
                sexStr = " isman=1 ";
            } else if (query_info.getSex() == SexEnum.woman) {
                sexStr = " iswoman=1 ";
            } else {
                sexStr = " ischild=1 ";
            }
            //根据 性别 和 症状 查询所有相关疾病
            SQLiteDatabase database = DatabaseFileUtil.openDatabase(MyApplication.getContext(), "medical.db");
            // Same illness lookup as in getSymptomsByQuery, returned directly; the result is null
            // when query_info is null.
            String sql = "SELECT DISTINCT b.* FROM ill b where " + sexStr + "  AND substr(b.symlink,32,length(b.symlink)-32) like " + DatabaseUtils.sqlEscapeString("%" + key_no + "%");
            illList = SqlDao.forDatabase(database).rawQuery(sql, ILL.class);
        }
        return illList;
    }

    /**
     * 输入疾病名称查询精准疾病列表
     *
     * @param key
     * @return
     */
    public List<ILL> searchIllnesses(String key) {
        List<ILL> mDiagonsDatas = null;
        if (!TextUtils.isEmpty(key)) { //参数验证通过，进行相关查询。
            SQLiteDatabase database = DatabaseFileUtil.openDatabase(MyApplication.getContext(), "medical.db");
            // The key is bound as a parameter with % on both sides, so it matches anywhere in tit,
            // and SQLite's LIKE ignores ASCII case by default. An empty key returns null.
            String likeKey = "%" + key + "%";

            String selection = "tit LIKE ?";
            mDiagonsDatas = SqlDao.forDatabase(database).query(ILL.class, selection, new String[]{likeKey}, null, null, null, null);
        }
        return mDiagonsDatas;
    }

}
