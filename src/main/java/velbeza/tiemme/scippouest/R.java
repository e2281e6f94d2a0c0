package velbeza.tiemme.scippouest;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;

        private dimen() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099727;
        public static final int colorPrimary = 2131099728;
        public static final int colorPrimaryDark = 2131099729;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886089;
        public static final int Theme_Scippouest = 2131886767;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }

    public static final class drawable {
        public static final int cap1 = 2131230850;
        public static final int cap2 = 2131230851;
        public static final int cap3 = 2131230852;
        public static final int cap4 = 2131230853;
        public static final int cap5 = 2131230854;
        public static final int cap6 = 2131230855;
        public static final int cap7 = 2131230856;
        public static final int circlebackgroundblue = 2131230906;
        public static final int circlebackgroundgreen = 2131230907;
        public static final int circlebackgroundpink = 2131230908;
        public static final int circlebackgroundpurple = 2131230909;
        public static final int circlebackgroundyellow = 2131230910;
        public static final int database1 = 2131230911;
        public static final int database2 = 2131230912;
        public static final int detail = 2131230918;
        public static final int diapo2 = 2131230919;
        public static final int diapo3 = 2131230920;
        public static final int diapo4 = 2131230921;
        public static final int entete = 2131230922;
        public static final int fond_ = 2131230923;
        public static final int grid = 2131230924;
        public static final int grid_color_selector = 2131230925;
        public static final int gridb = 2131230926;
        public static final int home = 2131230927;
        public static final int homeb = 2131230928;
        public static final int ic_beach_access_black_24dp = 2131230931;
        public static final int ic_fitness_center_black_24dp = 2131230934;
        public static final int ic_food_black_24dp = 2131230935;
        public static final int ic_launcher_background = 2131230937;
        public static final int ic_launcher_foreground = 2131230938;
        public static final int ic_pool_black_24dp = 2131230946;
        public static final int ic_spa_black_24dp = 2131230948;
        public static final int index_logo = 2131230949;
        public static final int irrigation = 2131230950;
        public static final int its = 2131230951;
        public static final int liste = 2131230952;
        public static final int listeb = 2131230953;
        public static final int log = 2131230954;
        public static final int logo = 2131230955;
        public static final int logo2 = 2131230956;
        public static final int logo_app = 2131230957;
        public static final int logos = 2131230958;
        public static final int logosb = 2131230959;
        public static final int maison = 2131230971;
        public static final int man = 2131230972;
        public static final int ne = 2131231021;
        public static final int pdf = 2131231034;
        public static final int plancher = 2131231035;
        public static final int radiateur = 2131231037;
        public static final int sanitaire = 2131231038;
        public static final int upload = 2131231042;
        public static final int video = 2131231043;
        public static final int view = 2131231044;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_accueil = 2131492892;
        public static final int activity_connectionbdd = 2131492893;
        public static final int activity_contact = 2131492894;
        public static final int activity_detail_all = 2131492895;
        public static final int activity_detail_new = 2131492896;
        public static final int activity_detail_p = 2131492897;
        public static final int activity_detail_p_ = 2131492898;
        public static final int activity_details = 2131492899;
        public static final int activity_details2 = 2131492900;
        public static final int activity_details_kits = 2131492901;
        public static final int activity_gridproduct = 2131492902;
        public static final int activity_gridproducts = 2131492903;
        public static final int activity_liste_all = 2131492904;
        public static final int activity_liste_famille = 2131492905;
        public static final int activity_liste_kits = 2131492906;
        public static final int activity_liste_kits_search = 2131492907;
        public static final int activity_liste_product = 2131492908;
        public static final int activity_liste_products = 2131492909;
        public static final int activity_liste_produit = 2131492910;
        public static final int activity_liste_sous_famille = 2131492911;
        public static final int activity_main = 2131492912;
        public static final int activity_main2 = 2131492913;
        public static final int activity_main3 = 2131492914;
        public static final int activity_main4 = 2131492915;
        public static final int activity_show_img = 2131492916;
        public static final int activity_show_pdf = 2131492917;
        public static final int activity_show_video = 2131492918;
        public static final int content_main = 2131492966;
        public static final int custom_list_layout = 2131492968;
        public static final int grid_item = 2131492985;
        public static final int grid_item_layout = 2131492986;
        public static final int itemlist = 2131492988;
        public static final int layout_xml = 2131492989;
        public static final int list_content = 2131492990;
        public static final int list_item = 2131492991;
        public static final int list_items = 2131492992;
        public static final int list_single_card = 2131492993;
        public static final int model = 2131493013;
        public static final int slider_item = 2131493071;
        public static final int toolbar_main = 2131493073;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class id {
        public static final int Rating = 2131296263;
        public static final int activity_bygg = 2131296337;
        public static final int android_gridview_example = 2131296345;
        public static final int btnMore = 2131296370;
        public static final int charger_kits = 2131296472;
        public static final int flip = 2131296554;
        public static final int footer2 = 2131296556;
        public static final int gridView = 2131296568;
        public static final int grid_item_image = 2131296569;
        public static final int grid_item_title = 2131296570;
        public static final int header2 = 2131296574;
        public static final int icon = 2131296581;
        public static final int icon_name = 2131296584;
        public static final int imageView = 2131296589;
        public static final int imageView1 = 2131296590;
        public static final int imageView2 = 2131296591;
        public static final int imageView3 = 2131296592;
        public static final int imageView333 = 2131296593;
        public static final int imageView4 = 2131296594;
        public static final int imageView444 = 2131296595;
        public static final int imageView5 = 2131296596;
        public static final int imageView6 = 2131296597;
        public static final int imageView7 = 2131296598;
        public static final int imageViewProduct = 2131296599;
        public static final int imageViews = 2131296600;
        public static final int image_view = 2131296601;
        public static final int itemImage = 2131296609;
        public static final int itemTitle = 2131296610;
        public static final int kits = 2131296614;
        public static final int layout_me = 2131296618;
        public static final int layout_me2 = 2131296619;
        public static final int listView = 2131296628;
        public static final int listeview = 2131296630;
        public static final int lv = 2131296631;
        public static final int marque = 2131296633;
        public static final int movieImage = 2131296670;
        public static final int nameTxt = 2131296695;
        public static final int nom_ = 2131296709;
        public static final int nouvaute = 2131296716;
        public static final int progressBar = 2131296738;
        public static final int radiateurs = 2131296741;
        public static final int recycler_view = 2131296746;
        public static final int sanitaire = 2131296754;
        public static final int simpleSearchView = 2131296805;
        public static final int simpleSearchView2 = 2131296806;
        public static final int simpleSearchView999 = 2131296807;
        public static final int textNames = 2131296860;
        public static final int textView = 2131296865;
        public static final int textView2 = 2131296866;
        public static final int textView3 = 2131296867;
        public static final int toolbar = 2131296883;
        public static final int tvTitle = 2131296895;
        public static final int txtName = 2131296896;
        public static final int txtPrice = 2131296897;
        public static final int webview = 2131296912;
        public static final int webview2 = 2131296913;
        public static final int webview3 = 2131296914;
        public static final int webview4 = 2131296915;
        public static final int webview5 = 2131296916;

        private id() {
        }
    }
}
