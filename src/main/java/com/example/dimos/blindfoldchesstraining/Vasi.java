/*
 * Static helpers for a blindfold chess trainer that read PGN text and FEN positions through the
 * chesspresso Position class and turn them into board arrays, piece lists, image names and spoken
 * phrases. PGN text flows from hwrisePGNs, which cuts a multi-game string into single games ending
 * in " *", into apomonoseFENapoPGN and apomonoseKiniseisApoPGN, which pull out the start position
 * and the SAN moves. Moves are replayed by pareFENmetaTinKinisi, one legal move at a time.
 * Positions are read through pinakasAnaparastasis, whose 8x8 char grid feeds the piece counting,
 * listing, image and description methods. The public static arrays are shared by all these
 * methods, and any bad input is reported as a plain Exception carrying the method name and the
 * input.
 */
package com.example.dimos.blindfoldchesstraining;

import chesspresso.move.Move;
import chesspresso.position.Position;

import java.util.ArrayList;

/**
 * Has no instance state: every method is static, and the only fields are the lookup arrays below.
 */
public class Vasi
{
    // Μέθοδος που επιστρέφει την θέση FEN μετά την εκτέλεση της κίνησης υποβολής
    public static String pareFENmetaTinKinisi (String _fen, String _kinisi) throws Exception
    {
        // A fresh Position is built for each call, so the caller's FEN string is never changed and
        // each result is a new FEN.
        Position _position = new Position(_fen);
        // Only legal moves are generated, so a move that matches no candidate is an illegal or
        // mistyped move and ends in the exception below.
        short[] _olesOiKiniseis = _position.getAllMoves();
        String periektikiKinisi;
        // Το for loop δοκιμάζει όλες τις δυνατές κινήσεις στην θέση
        for (int i = 0; i < _olesOiKiniseis.length; i++)
        {
            // Each candidate is played and then undone, so every comparison starts from the same
            // position.
            _position.doMove(_olesOiKiniseis[i]);
            Move _pithaniKinisi = _position.getLastMove();
            // Συγκρίνει την κίνηση υποβολής και την ίδια χωρίς τον δεύτερο χαρακτήρα της
            // Αν κάποια από τις δύο ταιριάζει με την δοκιμαστική κίνηση επιστρέφεται η αντίστοιχη θέση
            periektikiKinisi = _kinisi.substring(0,1) + _kinisi.substring(2);
            // The position is returned with the matching move already played, so getFEN gives the
            // position after the move.
            if (_kinisi.equals(_pithaniKinisi.getSAN()) || (periektikiKinisi.equals(_pithaniKinisi.getSAN()))) return _position.getFEN();
            _position.undoMove();
        }
        // Reached only when no legal move matched either spelling.
        throw new Exception("pareFENmetaTinKinisi " + _fen + " " + _kinisi);
    }

    /**
     * Indexed by the piece code from Position.getPiece: 1 knight, 2 bishop, 3 rook, 4 queen, 5
     * pawn, 6 king. Slot 0 is the empty-square code, and both tables map it to '0', which every
     * board scan uses to mean "no piece".
     */
    public static char[] leykaKommatia = {'0','N','B','R','Q','P','K'};
    /**
     * Same order as leykaKommatia; black pieces use lowercase letters, as in FEN.
     */
    public static char[] mavraKommatia = {'0','n','b','r','q','p','k'};

    // Μέθοδος που επιστρέφει πίνακα χαρακτήρων που αποτυπώνει την θέση FEN
    public static char[][] pinakasAnaparastasis (String _fen) throws Exception
    {
        Position _position = new Position(_fen);
        // Row i is rank i+1 and column j is file a..h, which is how theseisKomatiwn and
        // alphaKommatia read it.
        char[][] _pinakasAnaparastasis = new char[8][8];
        int _deiktis = 0;
        for (int i = 0; i < 8; i++)
        {
            for (int j = 0; j < 8; j++)
            {
                // Colour 0 is taken as white. An empty square takes the else branch, but its piece
                // code 0 still yields '0' from either table.
                if (_position.getColor(_deiktis) == 0)
                {
                    _pinakasAnaparastasis[i][j] = leykaKommatia[_position.getPiece(_deiktis)];
                }
                else
                {
                    _pinakasAnaparastasis[i][j] = mavraKommatia[_position.getPiece(_deiktis)];
                }
                // Runs through square indices 0..63 in row-major order, so index = 8*i + j.
                _deiktis++;
            }
        }
        return _pinakasAnaparastasis;
    }

    // Μέθοδος που επιστρέφει τους χαρακτήρες FEN από την συμβολοσειρά PGN
    public static String apomonoseFENapoPGN (String _pgn) throws Exception
    {
        // Takes the text after the first `FEN "` up to the next `"]`, for example `[FEN
        // "8/8/8/8/8/8/8/K6k w - - 0 1"]` gives the quoted FEN. Without a FEN tag the standard
        // start position is returned.
        if (_pgn.indexOf("FEN \"") > -1) return _pgn.substring(_pgn.indexOf("FEN \"") + 5, _pgn.length()).
                                                     substring(0, _pgn.substring(_pgn.indexOf("FEN \"") + 5, _pgn.length()).indexOf("\"]"));
        else return "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
    }

    // Μέθοδος που επιστρέφει την συμβολοσειρά κινήσεων από το PGN
    public static ArrayList<String> apomonoseKiniseisApoPGN (String _pgn) throws Exception
    {
        // Movetext is taken to start just after the last `"]` (the end of the last header tag) and
        // to stop at the first `*`. The text must contain a `*` after the headers, or the
        // substring call fails; hwrisePGNs appends one to every game for this reason.
        String[] _kiniseisProsorinoArray = _pgn.substring(_pgn.lastIndexOf("\"]") + 2, _pgn.length()).
                                                substring(0, _pgn.substring(_pgn.lastIndexOf("\"]") + 2, _pgn.length()).indexOf("*")).split("\\s");
        ArrayList<String> _lista = new ArrayList<>();
        for (int i = 0; i < _kiniseisProsorinoArray.length; i++)
        {
            // Drops move numbers such as "1." and "12..." and the empty tokens left by runs of
            // whitespace. A move written against its number, as in "1.e4", is dropped with it.
            if (_kiniseisProsorinoArray[i].indexOf(".") < 0 && _kiniseisProsorinoArray[i].length() > 0)
            {
                _lista.add(_kiniseisProsorinoArray[i].replaceAll("\\s", ""));
            }
        }
        // An empty list means no moves were found; callers such as parousiasiThesewn index the
        // list directly.
        if (_lista.isEmpty()) throw new Exception("apomonoseKiniseisApoPGN " + _pgn);
        return _lista;
    }

    // Μέθοδος που αποφασίζει αν παίζουν τα λευκά στην θέση FEN
    public static boolean paizounTaLeyka (String _fen) throws Exception
    {
        Position _position = new Position(_fen);
        boolean result = true; 
        // Side to move is 0 for white and 1 for black; any other value is reported as an
        // exception.
        if (_position.getToPlay() == 0) result = true;
        else
        {
            if (_position.getToPlay()==1) result = false;
            else throw new Exception("paizounTaLeyka " + _fen);
        }
        return result;
    }

    // Μέθοδος που επιστρέφει ArrayList με στοιχεία τα συντακτικά PGN ξεχωριστά
    public static ArrayList<String> hwrisePGNs (String _pgns) throws Exception
    {
        // A game ends at a result token (1-0, 0-1, 1/2-1/2 or *) followed by whitespace. Because
        // of that whitespace, the Result header value `"1-0"]` is not a split point, since a quote
        // follows it.
        String[] _prosorinoPgnArr = _pgns.split("1-0\\s|0-1\\s|1/2-1/2\\s|\\*\\s");
        ArrayList<String> _lista = new ArrayList<>();
        // The last element of the split array is not added.
        for (int i = 0; i < _prosorinoPgnArr.length - 1; i++)
        {
            // Each game gets a trailing " *" so that apomonoseKiniseisApoPGN can find the end of
            // its movetext.
            _lista.add(_prosorinoPgnArr[i] + " *\n");
        }
        if (_lista.isEmpty()) throw new Exception("hwrisePGNs " + _pgns);
        return _lista;
    }

    // Μέθοδος που επιστρέφει την νέα θέση FEN μέτα από την εκτέλεση μιας λίστας κινήσεων
    public static String pareFENmetaTisKiniseis (String _fen, ArrayList<String> _kiniseis) throws Exception
    {
        // With an empty move list the input FEN is returned unchanged.
        String _trehonFEN = _fen;
        for (int i = 0; i < _kiniseis.size(); i++)
        {
            // Moves are applied in list order, each on the FEN left by the previous one; the first
            // move that fails to match stops the whole chain with an exception.
            _trehonFEN = pareFENmetaTinKinisi(_trehonFEN,_kiniseis.get(i));
        }
        return _trehonFEN;
    }

    // Μέθοδος που επιστρέφει την νέα θέση FEN μέτα από την εκτέλεση όσων κινήσεων σημειώνει ο _deiktisKinisis
    public static String pareFenMetaTonDeikti (String _pgn, int _deiktisKinisis) throws Exception
    {
        String fen = apomonoseFENapoPGN(_pgn);
        ArrayList<String> kiniseis = apomonoseKiniseisApoPGN(_pgn);
        // The index is zero-based and inclusive: 0 plays only the first move, and 2 plays the
        // first three. An index at or past the number of moves makes subList throw.
        ArrayList<String> kiniseisMehriTonDeikti = new ArrayList<>(kiniseis.subList(0, _deiktisKinisis + 1));
        return pareFENmetaTisKiniseis(fen,kiniseisMehriTonDeikti);
    }

    // Μέθοδος που επιστρέφει τον αριθμό κομματιών του σκακιού που υποβάλλεται
    public static int plithosKomatiwn (String _fen) throws Exception
    {
        char[][] _pinakasAnaparastasis = pinakasAnaparastasis(_fen);
        int _metritis = 0;
        for (int i = 0; i < 8; i++)
        {
            for (int j = 0; j < 8; j++)
            {
                // '0' is the empty-square marker set by pinakasAnaparastasis.
                if (_pinakasAnaparastasis[i][j] != '0') _metritis++;
            }
        }
        // A position with no pieces at all is treated as bad input.
        if (_metritis < 1) throw new Exception("plithosKomatiwn " + _fen);
        return _metritis;
    }

    /**
     * File letters indexed by column j of the char grid.
     */
    public static char[] stiles = {'a','b','c','d','e','f','g','h'};

    // Μέθοδος που επιστρέφει μια λίστα συμβολοσειρών, που περιέχει τα γράμματα σκακιού για κάθε κομμάτι και την κατηγορία καθώς και την θέση του
    public static ArrayList<String> theseisKomatiwn (String _fen) throws Exception
    {
        char[][] _pinakasAnaparastasis = pinakasAnaparastasis(_fen);
        ArrayList<String> _lista = new ArrayList<>();
        for (int i = 0; i < 8; i++)
        {
            for (int j = 0; j < 8; j++)
            {
                if (_pinakasAnaparastasis[i][j] != '0')
                {
                    // Builds piece letter, file and rank, for example a white king on e1 gives
                    // "Ke1" and a black pawn on a7 gives "pa7". The case of the first letter
                    // carries the colour.
                    String _thesi = String.valueOf(_pinakasAnaparastasis[i][j]) + String.valueOf(stiles[j]) + String.valueOf(i+1);
                    // Entries come in board order: rank 1 to 8, and files a to h within a rank.
                    _lista.add(_thesi);
                }
            }
        }
        if(_lista.isEmpty()) throw new Exception("theseisKomatiwn " + _fen);
        return _lista;
    }

    // Μέθοδος που επιστρέφει μια λίστα συμβολοσειρών, που περιέχουν τα γράμματα σκακιού,
    // την κατηγορία καθώς και την θέση τον λευκών κομματιών
    public static ArrayList<String> theseisLeykwnKomatiwn (ArrayList<String> _theseisKomatiwn) throws Exception
    {
        ArrayList<String> _theseisLeykwnKomatiwn = new ArrayList<>();
        for (int i = 0; i < _theseisKomatiwn.size(); i++)
        {
            // Uppercase first letters are white pieces, as set by leykaKommatia.
            if (Character.isUpperCase(_theseisKomatiwn.get(i).charAt(0)))
            {
                _theseisLeykwnKomatiwn.add(_theseisKomatiwn.get(i));
            }
        }
        if (_theseisLeykwnKomatiwn.isEmpty()) throw new Exception("theseisLeykwnKomatiwn " + _theseisKomatiwn.toString());
        // Fixed reporting order: king, pawns, knights, bishops, rooks, queens.
        char[] _taxinomisi = {'K', 'P', 'N', 'B', 'R', 'Q'};
        ArrayList<String> _taxinomimena = new ArrayList<>();
        for (int i = 0; i < _taxinomisi.length; i++)
        {
            // One pass per piece type keeps the board order within a type, for example
            // ["Ra1","Ke1","Pe2","Pd2"] becomes ["Ke1","Pe2","Pd2","Ra1"].
            for (int j = 0; j < _theseisLeykwnKomatiwn.size(); j++)
            {
                if(_taxinomisi[i] == _theseisLeykwnKomatiwn.get(j).charAt(0))
                {
                    _taxinomimena.add(_theseisLeykwnKomatiwn.get(j));
                }
            }
        }
        return _taxinomimena;
    }

    // Μέθοδος που επιστρέφει μια λίστα συμβολοσειρών, που περιέχουν τα γράμματα σκακιού,
    // την κατηγορία καθώς και την θέση τον μαύρων κομματιών
    public static ArrayList<String> theseisMavrwnKomatiwn (ArrayList<String> _theseisKomatiwn) throws Exception
    {
        ArrayList<String> _theseisMavrwnKomatiwn = new ArrayList<>();
        for (int i = 0; i < _theseisKomatiwn.size(); i++)
        {
            if (Character.isLowerCase(_theseisKomatiwn.get(i).charAt(0)))
            {
                // Uppercases the piece letter and keeps the two square characters, so "ke8"
                // becomes "Ke8". This lets omiliaKinisis speak it as a piece: a lowercase 'b'
                // there would be read as a file, and 'n', 'r', 'q', 'k' or 'p' would throw.
                String _thesi = Character.toUpperCase(_theseisKomatiwn.get(i).charAt(0)) + _theseisKomatiwn.get(i).substring(1,3);
                _theseisMavrwnKomatiwn.add(_thesi);
            }
        }
        if (_theseisMavrwnKomatiwn.isEmpty()) throw new Exception("theseisMavrwnKomatiwn " + _theseisKomatiwn.toString());
        // Same piece order as for white, so both sides are listed alike.
        char[] _taxinomisi = {'K', 'P', 'N', 'B', 'R', 'Q'};
        ArrayList<String> _taxinomimena = new ArrayList<>();
        for (int i = 0; i < _taxinomisi.length; i++)
        {
            for (int j = 0; j < _theseisMavrwnKomatiwn.size(); j++)
            {
                if(_taxinomisi[i] == _theseisMavrwnKomatiwn.get(j).charAt(0))
                {
                    _taxinomimena.add(_theseisMavrwnKomatiwn.get(j));
                }
            }
        }
        return _taxinomimena;
    }

    // Μέθοδος που επιστρέφει τα περιεχόμενα της θέσης FEN ως κείμενο
    public static String perigrafiThesis (String _fen) throws Exception
    {
        String _perigrafi =  "";
        // The side to move is listed first. Its line ends with a newline, while the second side's
        // line has none, for example "White to play\nWhite pieces: Ke1, Pe2\nBlack pieces: Ke8".
        if (paizounTaLeyka(_fen))
        {
            _perigrafi = _perigrafi + "White to play\n";
            _perigrafi = _perigrafi + "White pieces: ";
            // Throws if the side has no pieces, through theseisLeykwnKomatiwn.
            ArrayList<String> _theseisLeykwnKomatiwn =  theseisLeykwnKomatiwn(theseisKomatiwn(_fen));
            for (int i = 0; i < _theseisLeykwnKomatiwn.size(); i++)
            {
                _perigrafi = _perigrafi + _theseisLeykwnKomatiwn.get(i);
                if (i == _theseisLeykwnKomatiwn.size() - 1) _perigrafi = _perigrafi + "\n";
                else _perigrafi = _perigrafi + ", ";
            }
            _perigrafi = _perigrafi + "Black pieces: ";
            // The grid is rebuilt from the FEN for each side's list.
            ArrayList<String> _theseisMavrwnKomatiwn =  theseisMavrwnKomatiwn(theseisKomatiwn(_fen));
            for (int i = 0; i < _theseisMavrwnKomatiwn.size(); i++)
            {
                _perigrafi = _perigrafi + _theseisMavrwnKomatiwn.get(i);
                if (i != _theseisMavrwnKomatiwn.size() - 1) _perigrafi = _perigrafi + ", ";
            }
        }
        else
        {
            _perigrafi = _perigrafi + "Black to play\n";
            _perigrafi = _perigrafi + "Black pieces: ";
            // Mirror of the white-to-move branch with the two sides swapped.
            ArrayList<String> _theseisMavrwnKomatiwn =  theseisMavrwnKomatiwn(theseisKomatiwn(_fen));
            for (int i = 0; i < _theseisMavrwnKomatiwn.size(); i++)
            {
                _perigrafi = _perigrafi + _theseisMavrwnKomatiwn.get(i);
                if (i == _theseisMavrwnKomatiwn.size() - 1) _perigrafi = _perigrafi + "\n";
                else _perigrafi = _perigrafi + ", ";
            }
            _perigrafi = _perigrafi + "White pieces: ";
            ArrayList<String> _theseisLeykwnKomatiwn =  theseisLeykwnKomatiwn(theseisKomatiwn(_fen));
            for (int i = 0; i < _theseisLeykwnKomatiwn.size(); i++)
            {
                _perigrafi = _perigrafi + _theseisLeykwnKomatiwn.get(i);
                if (i != _theseisLeykwnKomatiwn.size() - 1) _perigrafi = _perigrafi + ", ";
            }
        }
        return _perigrafi;
    }

    // Μέθοδος που επιστρέφει ένα πίνακα συμβολοσειρών που περιέχει τα ονόματα των εικόνων του ταμπλό
    public static String[][] alphaSkakiera () throws Exception
    {
        // A 10x10 grid of image names. Row 0 and row 9 are top and bottom borders, and column 0
        // and column 9 are rank labels and the right edge. Rows 1..8 hold the squares, whose two
        // names alternate along a row and swap starting name from row to row. A new array is built
        // on each call.
        String[][] _skakiera = {{"alpha_b_l", "alpha_a", "alpha_b", "alpha_c", "alpha_d", "alpha_e", "alpha_f", "alpha_g", "alpha_h", "alpha_b_r"}, 
                                {"alpha_1","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_r"},
                                {"alpha_2","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_r"},
                                {"alpha_3","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_r"},
                                {"alpha_4","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_r"},
                                {"alpha_5","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_r"},
                                {"alpha_6","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_r"},
                                {"alpha_7","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_r"},
                                {"alpha_8","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_0_","alpha_1_","alpha_r"},
                                {"alpha_t_l", "alpha_t", "alpha_t", "alpha_t", "alpha_t", "alpha_t", "alpha_t", "alpha_t", "alpha_t", "alpha_t_r"}};
        return _skakiera;
    }

     // Μέθοδος που επιστρέφει ένα πίνακα συμβολοσειρών που περιέχει τα ονόματα των εικόνων τον κομματιών στο ταμπλό
     public static String[][] alphaKommatia (String _fen) throws Exception
     {
        // Laid out like the char grid, so entry [i][j] here lines up with [i+1][j+1] in
        // alphaSkakiera, whose row i+1 carries the label for rank i+1.
        String[][] _kommatia = new String[8][8];
        char[][] _pinakasAnaparastasis = pinakasAnaparastasis(_fen);
        for (int i = 0; i < 8; i++)
        {
            for (int j = 0; j < 8; j++)
            {
                // Image names are "alpha_w" or "alpha_b" plus the lowercase piece letter, taken
                // from the case and letter of the grid char.
                if (_pinakasAnaparastasis[i][j] == 'R')
                {
                    _kommatia[i][j] = "alpha_wr";
                }
                else if (_pinakasAnaparastasis[i][j] == 'N')
                {
                    _kommatia[i][j] = "alpha_wn";
                }
                else if (_pinakasAnaparastasis[i][j] == 'B')
                {
                    _kommatia[i][j] = "alpha_wb";
                }
                else if (_pinakasAnaparastasis[i][j] == 'Q')
                {
                    _kommatia[i][j] = "alpha_wq";
                }
                else if (_pinakasAnaparastasis[i][j] == 'K')
                {
                    _kommatia[i][j] = "alpha_wk";
                }
                else if (_pinakasAnaparastasis[i][j] == 'P')
                {
                    _kommatia[i][j] = "alpha_wp";
                }
                else if (_pinakasAnaparastasis[i][j] == 'r')
                {
                    _kommatia[i][j] = "alpha_br";
                }
                else if (_pinakasAnaparastasis[i][j] == 'n')
                {
                    _kommatia[i][j] = "alpha_bn";
                }
                else if (_pinakasAnaparastasis[i][j] == 'b')
                {
                    _kommatia[i][j] = "alpha_bb";
                }
                else if (_pinakasAnaparastasis[i][j] == 'q')
                {
                    _kommatia[i][j] = "alpha_bq";
                }
                else if (_pinakasAnaparastasis[i][j] == 'k')
                {
                    _kommatia[i][j] = "alpha_bk";
                }
                else if (_pinakasAnaparastasis[i][j] == 'p')
                {
                    _kommatia[i][j] = "alpha_bp";
                }
                else
                {
                    // Reached by '0', the empty-square marker, and by any other char.
                    _kommatia[i][j] = "keno";
                }
            }
        }
        return _kommatia;
    }

    // Μέθοδος που επιστρέφει την κίνηση σε μορφή κειμένου για ομιλία
    public static String omiliaKinisis (String _kinisi) throws Exception
    {
        String _omiliaKinisis = "";
        // Castling is checked first because 'O' and '-' have no case in the loop below and would
        // throw.
        if (_kinisi.equals("O-O"))
            _omiliaKinisis = "Castle, king side, ";
        else if (_kinisi.equals("O-O-O"))
            _omiliaKinisis = "Castle, queen side, ";
        else
        {
            // Each character adds one phrase ending in ", ", for example "Nxe5+" gives "Knight,
            // takes, E, 5, check, ". The same works for piece entries such as "Ke1", which gives
            // "King, E, 1, ".
            for (int i = 0; i < _kinisi.length(); i++)
            {
                if (_kinisi.charAt(i) == 'R') _omiliaKinisis = _omiliaKinisis + "Rook, ";
                else if (_kinisi.charAt(i) == 'N') _omiliaKinisis = _omiliaKinisis + "Knight, ";
                else if (_kinisi.charAt(i) == 'B') _omiliaKinisis = _omiliaKinisis + "Bishop, ";
                else if (_kinisi.charAt(i) == 'Q') _omiliaKinisis = _omiliaKinisis + "Queen, ";
                else if (_kinisi.charAt(i) == 'K') _omiliaKinisis = _omiliaKinisis + "King, ";
                else if (_kinisi.charAt(i) == 'P') _omiliaKinisis = _omiliaKinisis + "Pawn, ";
                else if (_kinisi.charAt(i) == 'x') _omiliaKinisis = _omiliaKinisis + "takes, ";
                else if (_kinisi.charAt(i) == '=') _omiliaKinisis = _omiliaKinisis + "promotes to, ";
                else if (_kinisi.charAt(i) == '+') _omiliaKinisis = _omiliaKinisis + "check, ";
                else if (_kinisi.charAt(i) == '#') _omiliaKinisis = _omiliaKinisis + "checkmate, ";
                else if (_kinisi.charAt(i) == 'a' || _kinisi.charAt(i) == 'b' || _kinisi.charAt(i) == 'c' || _kinisi.charAt(i) == 'd' || _kinisi.charAt(i) == 'e' || _kinisi.charAt(i) == 'f' || _kinisi.charAt(i) == 'g' || _kinisi.charAt(i) == 'h') _omiliaKinisis = _omiliaKinisis + Character.toUpperCase(_kinisi.charAt(i)) + ", ";
                else if (_kinisi.charAt(i) == '1' || _kinisi.charAt(i) == '2' || _kinisi.charAt(i) == '3' || _kinisi.charAt(i) == '4' || _kinisi.charAt(i) == '5' || _kinisi.charAt(i) == '6' || _kinisi.charAt(i) == '7' || _kinisi.charAt(i) == '8') _omiliaKinisis = _omiliaKinisis + _kinisi.charAt(i) + ", ";
                else throw new Exception("omiliaKinisis " + _kinisi);
            }
        }
        return _omiliaKinisis;
    }

    // Μέθοδος που επιστρέφει μια λίστα φράσεων ομιλίας για τα κομμάτια της θέσης μετά την πρώτη κίνηση
    // και στο τέλος την καλύτερη κίνηση
    public static ArrayList<String> parousiasiThesewn (String _pgn) throws Exception
    {
        String arhikoFen = apomonoseFENapoPGN(_pgn);
        // The first move leads from the stored position to the one the trainee must picture, and
        // the second move is the answer. At least two moves are needed, or get(1) throws.
        String prwtiKinisi = apomonoseKiniseisApoPGN(_pgn).get(0);
        String deyteriKinisi = apomonoseKiniseisApoPGN(_pgn).get(1);
        // Only the first move is played; everything spoken below describes the position after it.
        String telikoFen = pareFENmetaTinKinisi(arhikoFen, prwtiKinisi);
        ArrayList<String> _omiliaThesis = new ArrayList<>();
        // As in perigrafiThesis, the side to move is announced and listed first, with each piece
        // spoken through omiliaKinisis.
        if (paizounTaLeyka(telikoFen))
        {
            _omiliaThesis.add("White to play");
            _omiliaThesis.add("White pieces");
            ArrayList<String> _theseisLeykwnKomatiwn =  theseisLeykwnKomatiwn(theseisKomatiwn(telikoFen));
            for (int i = 0; i < _theseisLeykwnKomatiwn.size(); i++)
            {
                // White entries are already uppercase, so their letters are spoken as pieces.
                _omiliaThesis.add(omiliaKinisis(_theseisLeykwnKomatiwn.get(i)));
            }
            _omiliaThesis.add("Black pieces");
            ArrayList<String> _theseisMavrwnKomatiwn =  theseisMavrwnKomatiwn(theseisKomatiwn(telikoFen));
            for (int i = 0; i < _theseisMavrwnKomatiwn.size(); i++)
            {
                // Black entries were uppercased by theseisMavrwnKomatiwn, which keeps
                // omiliaKinisis from throwing on them.
                _omiliaThesis.add(omiliaKinisis(_theseisMavrwnKomatiwn.get(i)));
            }
        }
        else
        {
            _omiliaThesis.add("Black to play");
            _omiliaThesis.add("Black pieces");
            ArrayList<String> _theseisMavrwnKomatiwn =  theseisMavrwnKomatiwn(theseisKomatiwn(telikoFen));
            for (int i = 0; i < _theseisMavrwnKomatiwn.size(); i++)
            {
                _omiliaThesis.add(omiliaKinisis(_theseisMavrwnKomatiwn.get(i)));
            }
            _omiliaThesis.add("White pieces");
            ArrayList<String> _theseisLeykwnKomatiwn =  theseisLeykwnKomatiwn(theseisKomatiwn(telikoFen));
            for (int i = 0; i < _theseisLeykwnKomatiwn.size(); i++)
            {
                _omiliaThesis.add(omiliaKinisis(_theseisLeykwnKomatiwn.get(i)));
            }
        }
        // The answer move comes last, after its own header phrase.
        _omiliaThesis.add("Best Move");
        _omiliaThesis.add(omiliaKinisis(deyteriKinisi));
        return _omiliaThesis;
    }

    // Μέθοδος που επιστρέφει μια λίστα με την ομιλία των κινήσεων εκτός από την τελευταία
    // και στο τέλος της λίστας την ομιλία της τελευταίας κίνησης
    public static ArrayList<String> parousiasiKinisewn (String _pgn) throws Exception
    {
        ArrayList<String> kiniseis = apomonoseKiniseisApoPGN(_pgn);
        ArrayList<String> omiliaKinisewn = new ArrayList<>();
        omiliaKinisewn.add("First Moves");
        // Every move except the last is spoken under "First Moves"; the last one is kept back as
        // the answer. A single-move PGN gives only the two headers and that move.
        for (int i = 0; i < kiniseis.size() - 1; i++)
        {
            omiliaKinisewn.add(omiliaKinisis(kiniseis.get(i)));
        }
        omiliaKinisewn.add("Best Move");
        // Throws through apomonoseKiniseisApoPGN before this point if no moves exist, so size() -
        // 1 is never negative here.
        omiliaKinisewn.add(omiliaKinisis(kiniseis.get(kiniseis.size() - 1)));
        return omiliaKinisewn;
    }

    // Μέθοδος που επιστρέφει αριθμημένες τις κινήσεις του PGN εκτός από την τελευταία
    public static String perigrafiKinisewn (String _pgn) throws Exception
    {
        ArrayList<String> kiniseis = apomonoseKiniseisApoPGN(_pgn);
        String perigrafi = "First Moves\n";
        for (int i = 0; i < kiniseis.size() - 1; i++)
        {
            // Gives the move number for an even index, assuming white moves first and numbering
            // starts at 1: i=0 gives 1, i=2 gives 2, and odd indices get no number. For example
            // [e4, e5, Nf3, Nc6] yields "First Moves\n1.e4 e5 2.Nf3 ", with the last move left
            // out.
            int arithmos = (i + 2) / 2;
            if (i % 2 == 0) perigrafi = perigrafi + arithmos + "." + kiniseis.get(i) + " ";
            else perigrafi = perigrafi + kiniseis.get(i) + " ";
        }
        // The result keeps a trailing space and no final newline.
        return perigrafi;
    }
}
