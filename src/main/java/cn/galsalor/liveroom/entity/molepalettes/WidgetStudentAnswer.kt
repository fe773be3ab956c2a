package cn.galsalor.liveroom.entity.molepalettes

class WidgetStudentAnswer {

    /**
     * A class widget's web page.
     */
    data class EOEdu(var title: String?, var url: String?)
}
