package cn.norvavio.pdf.editor.shell.save;

/**
 * tempName and tempPath are transient, unlike the other fields. mutable starts as true.
 */
public class SaveParam {

    @c.e.d.a.c_2("SaveParam_dstPath")
    public String dstPath;
    @c.e.d.a.c_2("SaveParam_fieldId")
    public String fieldId;
    @c.e.d.a.c_2("SaveParam_groupId")
    public long groupId;
    @c.e.d.a.c_2("SaveParam_mutable")
    public boolean mutable = true;
    @c.e.d.a.c_2("SaveParam_parentId")
    public long parentId;
    @c.e.d.a.c_2("SaveParam_rootDir")
    public String rootDir;
    public transient String tempName;
    public transient String tempPath;
    @c.e.d.a.c_2("SaveParam_type")
    public int type;
}
